package com.cyrarex.model;

/**
 * The plain lyric, the address of the timed lyric and the key it is encrypted with.
 */
public class LyricObject {
	public String Lyric;
	public String TimedLyric;
	public String KeyDecryptLyric;
}
