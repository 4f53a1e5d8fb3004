package com.cyrarex.model;

/**
 * One video: code above 0 is a failure.
 */
public class VideoData {
	public int code;
	public VideoObject videoObject;
	public String warning;
}
