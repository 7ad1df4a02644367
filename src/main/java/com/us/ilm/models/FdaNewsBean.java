/*
 * Holds one news or journal item as seven strings that are set once in the constructor.
 * DatabaseTest stores and reads this bean for FDA news, Medscape news and journals alike,
 * filtering by category and, for journals, also by subcategory.
 */
package com.us.ilm.models;

public class FdaNewsBean {
	private String id, pubDate, category, link, titile, description, subcategory;

public FdaNewsBean(String id, String pubDate, String category, String link, String titile, String description, String subcategory) {
	super();
	this.id = id;
	this.pubDate = pubDate;
	this.category = category;
	this.link = link;
	this.titile = titile;
	this.description = description;
	this.subcategory = subcategory;
}
public String getId() {
	return id;
}
public String getPubDate() {
	return pubDate;
}
public String getCategory() {
	return category;
}
public String getLink() {
	return link;
}
public String getTitile() {
	return titile;
}
public String getDescription() {
	return description;
}
public String getSubcategory() {
	return subcategory;
}

}
