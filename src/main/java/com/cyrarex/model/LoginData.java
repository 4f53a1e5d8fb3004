package com.cyrarex.model;

/**
 * A login reply. code 266: the gift code does not exist; 267: it is already used.
 */
public class LoginData {
	public int code;
	public LoginObject Data;
	public String warning;
}
