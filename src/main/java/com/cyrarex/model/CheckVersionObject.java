package com.cyrarex.model;

/**
 * The newest version and the switches the server sets at start-up.
 */
public class CheckVersionObject {
	public boolean IsUpdate;
	public boolean Force;
	public String Message;
	public String Url;
	public String imageUrl;
	public String eventTitle;
	public String eventUrl;
	public boolean EnableViettel3G;
	public boolean allowDownload;
	public boolean allowSyncCloud;
	public String url3g;
}
