package com.cyrarex.model;

/**
 * The logged-in account.
 */
public class LoginObject {
	public String Username;
	public String fullName;
	public String userID;
	public String avatar;
	public boolean PowerUser;
	public String PowerUserExpire;
	public CloudInfoUserListObject.CloudInfo cloudInfo;
	/** The key NCTActivity reloads the account with at start-up (AppSettings.accessToken). */
	public String accessToken;
}
