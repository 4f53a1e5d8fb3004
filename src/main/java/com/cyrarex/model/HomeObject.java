/*
 * Groups the home page sections; songHot alone is a list, and every other section is an array.
 */
package com.cyrarex.model;

import java.util.ArrayList;

/**
 * The sections of the home page.
 */
public class HomeObject {
	public ShowcaseObject[] showCase;
	public ArrayList<SongObject> songHot;
	public VideoObject[] videoHot;
	public VideoObject[] entertainemntHot;
	public PlaylistObject[] albumHot;
	public TopicObject[] topicHot;
}
