package com.cyrarex.model;

import java.util.ArrayList;

/**
 * The list of notifications sent to the user.
 */
public class NotifiData {
	public int code;
	public ArrayList<NotifiObject> localNotification;
}
