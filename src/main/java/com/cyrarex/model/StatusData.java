package com.cyrarex.model;

/**
 * A plain action reply.
 */
public class StatusData {
	public int code;
	public boolean data;
	public String msg;
}
