package com.cyrarex.model;

/**
 * An image ad: Type is Playlist, Video, Song or Link; ItemKey is the item it opens.
 */
public class AdvertisementObject {
	public String Type;
	public String ItemKey;
	public String Image;
	public String Url;
}
