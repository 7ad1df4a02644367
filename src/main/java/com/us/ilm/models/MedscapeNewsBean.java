/*
 * Declares no members; the Medscape news tests carry their items as FdaNewsBean.
 */
package com.us.ilm.models;

public class MedscapeNewsBean {
}
