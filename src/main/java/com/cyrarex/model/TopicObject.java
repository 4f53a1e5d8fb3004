/*
 * Holds a topic's id, title and thumb as three strings.
 */
package com.cyrarex.model;

/**
 * One topic.
 */
public class TopicObject {
	public String TopicId;
	public String title;
	public String thumb;
}
