package com.cyrarex.model;

/**
 * A page of artists.
 */
public class ArtistListData {
	public int code;
	public boolean IsMore;
	public ArtistObject[] artistList;
}
