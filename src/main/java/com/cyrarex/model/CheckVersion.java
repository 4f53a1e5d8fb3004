package com.cyrarex.model;

/**
 * The version check reply.
 */
public class CheckVersion {
	public int code;
	public CheckVersionObject version;
}
