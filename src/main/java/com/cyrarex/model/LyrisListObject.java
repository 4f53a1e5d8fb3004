package com.cyrarex.model;

/**
 * The lyric reply.
 */
public class LyrisListObject {
	public LyricObject lyrisObject;
}
