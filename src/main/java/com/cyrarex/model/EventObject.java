package com.cyrarex.model;

/**
 * One event: type is LINK, LANDINGPAGE or LIVESTREAMING.
 */
public class EventObject {
	public String title;
	public String iconUrl;
	public String type;
	public String link;
	public boolean inApp;
	public boolean isNew;
}
