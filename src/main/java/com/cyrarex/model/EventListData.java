package com.cyrarex.model;

import java.util.ArrayList;

/**
 * The list of events.
 */
public class EventListData {
	public ArrayList<EventObject> mList;
}
