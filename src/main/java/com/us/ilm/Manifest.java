/*
 * Defines the package's C2D_MESSAGE permission name as a string constant.
 */
package com.us.ilm;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.us.ilm.permission.C2D_MESSAGE";
    }
}
