/*
 * Holds one presentation. PresentationAdapter shows its topic, the category page groups
 * presentations by category, and presentation holds the file path that a tap downloads, such as
 * decks/cardio.ppt in DownloadsTest.
 */
package com.us.ilm.models;

public class PresentationBean {
	private String id, topic, category, presentation, created;

public PresentationBean(String id, String topic, String category, String presentation, String created) {
	super();
	this.id = id;
	this.topic = topic;
	this.category = category;
	this.presentation = presentation;
	this.created = created;
}
public String getId() {
	return id;
}
public String getTopic() {
	return topic;
}
public String getCategory() {
	return category;
}
public String getPresentation() {
	return presentation;
}
public String getCreated() {
	return created;
}

}
