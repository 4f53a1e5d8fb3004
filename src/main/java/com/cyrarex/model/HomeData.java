package com.cyrarex.model;

/**
 * The home page reply.
 */
public class HomeData {
	public int code;
	public HomeObject homeObject;
}
