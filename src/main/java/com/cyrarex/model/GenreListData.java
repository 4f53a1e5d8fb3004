package com.cyrarex.model;

/**
 * The genres of one kind (song, playlist or video).
 */
public class GenreListData {
	public int code;
	public GenreList listObject;

	public static class GenreList {
		public GenreObject[] listObject;
	}
}
