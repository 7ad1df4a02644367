/*
 * Holds one news item as five strings, id, title, category, content and status. They are set once
 * in the constructor, and there are no setters.
 */
package com.us.ilm.models;

public class NewsBean {
	private String id, title, category, content, status;

public NewsBean(String id, String title, String category, String content, String status) {
	super();
	this.id = id;
	this.title = title;
	this.category = category;
	this.content = content;
	this.status = status;
}
public String getId() {
	return id;
}
public String getTitle() {
	return title;
}
public String getCategory() {
	return category;
}
public String getContent() {
	return content;
}
public String getStatus() {
	return status;
}

}
