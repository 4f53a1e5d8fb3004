package com.cyrarex.model;

/**
 * One showcase slide: type is List, Video, Song, Link, Topic, LANDINGPAGE or LIVESTREAMING.
 */
public class ShowcaseObject {
	public String type;
	public String itemId;
	public String title;
	public String imageLink;
	public String linkShare;
}
