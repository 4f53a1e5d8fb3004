package com.cyrarex.model;

/**
 * The subscriber's mobile network: Telco is "vtt", "mbf" or "vina"; IsPaid "0" is unpaid.
 */
public class MobileNetworkObject {
	public String PhoneNumber;
	public String Telco;
	public String IsPaid;
	public String UrlPay;
	public String ClientIP;
}
