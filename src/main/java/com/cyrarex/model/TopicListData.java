package com.cyrarex.model;

/**
 * A page of topics.
 */
public class TopicListData {
	public int code;
	public boolean IsMore;
	public TopicObject[] listObject;
}
