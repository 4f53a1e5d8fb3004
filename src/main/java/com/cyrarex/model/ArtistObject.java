/*
 * Holds one artist's id, name and avatar, as ArtistData and ArtistListData carry it.
 */
package com.cyrarex.model;

/**
 * One artist.
 */
public class ArtistObject {
	public String ArtistId;
	public String ArtistName;
	public String ArtistAvatar;
}
