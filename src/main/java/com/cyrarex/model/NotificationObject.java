package com.cyrarex.model;

/**
 * The content of a push notification.
 */
public class NotificationObject {
	public NotifiObject params;
}
