package ht.nct.facebook;

/**
 * The signed-in Facebook account: filled by FaceBookParser from the Graph reply, given its token by
 * FacebookConnection and kept in preferences by FacebookUtils.
 */
public class Account {
	private String mId;
	private String mUser;
	private String mEmail;
	private String mToken;

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		mId = id;
	}

	public String getUser() {
		return mUser;
	}

	public void setUser(String user) {
		mUser = user;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public String getToken() {
		return mToken;
	}

	public void setToken(String token) {
		mToken = token;
	}
}
