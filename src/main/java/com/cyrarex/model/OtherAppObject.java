/*
 * Holds one related app's name, description, icon address and download link.
 */
package com.cyrarex.model;

/**
 * One related app.
 */
public class OtherAppObject {
	public String AppName;
	public String Description;
	public String IconURL;
	public String LinkDown;
}
