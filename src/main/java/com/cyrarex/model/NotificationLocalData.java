package com.cyrarex.model;

import java.util.ArrayList;

/**
 * Notifications to show later from an alarm.
 */
public class NotificationLocalData {
	public ArrayList<LocalNotification> localNotification;

	/**
	 * TimePush is in epoch milliseconds; Type is SONG, VIDEO, PLAYLIST, LINK, LANDINGPAGE or
	 * LIVESTREAMING and RefId the item it opens.
	 */
	public static class LocalNotification {
		public int Id;
		public long TimePush;
		public String RefId;
		public String Type;
		public String Message;
	}
}
