/*
 * Pairs a title with its discription text, both set once in the constructor and read through
 * getters.
 */
package com.us.ilm.models;

public class MonograpggDetailBean {
	private String title, discription;

public MonograpggDetailBean(String title, String discription) {
	super();
	this.title = title;
	this.discription = discription;
}
public String getTitle() {
	return title;
}
public String getDiscription() {
	return discription;
}

}
