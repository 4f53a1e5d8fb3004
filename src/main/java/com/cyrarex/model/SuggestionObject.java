package com.cyrarex.model;

/**
 * One search suggestion: Type is PLAYLIST, SONG, VIDEO or ARTIST.
 */
public class SuggestionObject {
	public String Id;
	public String Name;
	public String Singers;
	public String Type;
}
