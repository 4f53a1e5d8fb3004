package com.cyrarex.config;

/**
 * Constants of the app.
 */
public class AppConstants {

	/** The address the feedback e-mail goes to. */
	public static final String feedbackEmail = "feedback@musicservice.example";
}
