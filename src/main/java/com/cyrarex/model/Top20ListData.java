package com.cyrarex.model;

/**
 * The top 20 charts of one region.
 */
public class Top20ListData {
	public int code;
	public Top20Object Data;
}
