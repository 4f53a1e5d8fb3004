package com.cyrarex.model;

/**
 * One notification: Key is what it opens (SONG, VIDEO, ARTIST, PLAYLIST, LINK, APP, LANDINGPAGE or
 * LIVESTREAMING) and Value the id or address.
 */
public class NotifiObject {
	public String Key;
	public String Value;
	public String Image;
	public String Message;
	public String TimePush;
}
