/*
 * Holds one e-book record as four strings, id, topic_id, heading and paragraph, which are set once
 * in the constructor and only read afterwards.
 */
package com.us.ilm.models;

public class Ebooks_data {
	private String id, topic_id, heading, paragraph;

public Ebooks_data(String id, String topic_id, String heading, String paragraph) {
	super();
	this.id = id;
	this.topic_id = topic_id;
	this.heading = heading;
	this.paragraph = paragraph;
}
public String getId() {
	return id;
}
public String getTopic_id() {
	return topic_id;
}
public String getHeading() {
	return heading;
}
public String getParagraph() {
	return paragraph;
}

}
