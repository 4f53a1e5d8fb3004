package com.cyrarex.model;

/**
 * One search result row: type is SONG, VIDEO or PLAYLIST and key its id.
 */
public class SearchRecommendObject {
	public String type;
	public String key;
	public String name;
	public String artistName;
	public String listened;
}
