package com.cyrarex.model;

/**
 * One playlist with its songs: code below 2 is success, msg a status code.
 */
public class PlaylistData {
	public int code;
	public String msg;
	public PlaylistObject Data;
}
