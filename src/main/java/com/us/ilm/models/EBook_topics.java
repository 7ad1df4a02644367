/*
 * Holds one e-book topic as four strings, id, topic, category and presentation, which are set once
 * in the constructor and only read afterwards.
 */
package com.us.ilm.models;

public class EBook_topics {
	private String id, topic, category, presentation;

public EBook_topics(String id, String topic, String category, String presentation) {
	super();
	this.id = id;
	this.topic = topic;
	this.category = category;
	this.presentation = presentation;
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

}
