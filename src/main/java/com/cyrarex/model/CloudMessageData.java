package com.cyrarex.model;

/**
 * A cloud action reply: code below 2 is success, msg a status code.
 */
public class CloudMessageData {
	public int code;
	public String msg;
}
