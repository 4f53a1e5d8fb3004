/*
 * Holds one genre's id and name, the entries of GenreListData.
 */
package com.cyrarex.model;

/**
 * One genre.
 */
public class GenreObject {
	public String GenreId;
	public String GenreName;
}
