package com.cyrarex.model;

/**
 * One download quality of a video; isCheckVip marks a quality for power users only.
 */
public class StreamURLObject {
	public String type;
	public String linkDownload;
	public boolean isCheckVip;
}
