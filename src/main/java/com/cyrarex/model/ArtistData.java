package com.cyrarex.model;

/**
 * The detail of one artist.
 */
public class ArtistData {
	public int code;
	public ArtistObject artistObject;
}
