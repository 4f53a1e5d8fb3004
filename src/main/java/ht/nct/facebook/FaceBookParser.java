/*
 * Turns Graph API JSON replies into Account and Photo objects. Each method reads the caller's
 * stream to text through ServerConnectionUtils before parsing it.
 */
package ht.nct.facebook;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceBookParser {
	/**
	 * Index 0 of the images array is taken as the full-size source and index 3 as the thumbnail,
	 * so a reply with fewer than four images raises JSONException.
	 */
	private static final int ORGINAL_PHOTO_INDEX=0;
	private static final int THUMBNAIL_PHOTO_INDEX=3;
	/**
	 * Each field is set only if its key is present. A null parse result or a JSON error still
	 * returns the new, partly filled Account.
	 */
	public final Account parseAccount(InputStream stream)
			throws ConnectException {
		Account account = new Account();
		try {
			String response = ServerConnectionUtils.convertStreamToString(stream);
			JSONObject json = ServerConnectionUtils.parseJson(response);
			if (json != null) {
				if (json.has("id")) {
					account.setId(json.getString("id"));
				}
				if (json.has("name")) {
					account.setUser(json.getString("name"));
				}
				if (json.has("email")) {
					account.setEmail(json.getString("email"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return account;
	}
	/**
	 * On any JSON error the exception is swallowed and null is returned.
	 */
	public final Photo parsePhoto(InputStream stream) throws ConnectException{
		Photo photo = null;
		try {
			String response = ServerConnectionUtils.convertStreamToString(stream);
			JSONObject json = ServerConnectionUtils.parseJson(response);	
			JSONArray images = json.getJSONArray("images");
			JSONObject orginalLink = images.getJSONObject(ORGINAL_PHOTO_INDEX);
			JSONObject thumbLink = images.getJSONObject(THUMBNAIL_PHOTO_INDEX);
			photo = new Photo();
			photo.id = json.getString("id");
			photo.thumbnail = thumbLink.getString("source");
			photo.content = orginalLink.getString("source");
		} catch (JSONException e) {
			
		}
		return photo ;
	}
}
