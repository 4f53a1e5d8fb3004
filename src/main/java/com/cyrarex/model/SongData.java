package com.cyrarex.model;

/**
 * One song. code 244: the download limit is reached; 245: the song downloads as free.
 */
public class SongData {
	public int code;
	public SongObject Data;
	public String warning;
}
