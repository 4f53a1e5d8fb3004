package com.cyrarex.model;

/**
 * The list of related apps.
 */
public class OtherAppListData {
	public int code;
	public OtherAppObject[] Data;
}
