package com.cyrarex.model;

/**
 * One line of a timed lyric and the time in milliseconds it starts at.
 */
public class MovingLyric {
	public int ms;
	public String lyric;

	public MovingLyric(int ms, String lyric) {
		this.ms = ms;
		this.lyric = lyric;
	}
}
