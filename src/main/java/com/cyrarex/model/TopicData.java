package com.cyrarex.model;

import java.util.ArrayList;

/**
 * The playlists of one topic.
 */
public class TopicData {
	public int code;
	public TopicDetail listObject;

	public static class TopicDetail {
		public ArrayList<PlaylistObject> albumObjects;
	}
}
