package com.cyrarex.model;

/**
 * The mobile network reply.
 */
public class MobileNetworkData {
	public int code;
	public MobileNetworkObject Data;
}
