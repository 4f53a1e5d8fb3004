/*
 * Builds signed GET query URLs for a remote music API. Each public static method picks a module
 * path through apiURL and computes an MD5 token with Utils.md5. The hashed text is the action
 * name, that method's arguments in a fixed order, a salt and the current time in milliseconds. The
 * method then appends the secret key, action, arguments, the URL-encoded Constants.DEVICE_INFOR,
 * the time and the token as query parameters. Nothing is sent here: callers get back a URL string
 * or null. No state is kept between calls, so every URL carries its own build time.
 */
package ht.nct.data;

import ht.nct.constants.Constants;
import ht.nct.utils.Utils;

import java.net.URLEncoder;

/**
 * Holds only static builders; each one reads the shared host and device-info constants and returns
 * a fresh string, so calls can happen in any order.
 */
public class URLProvider {

	/**
	 * URL of one API module with the query to follow, below the one API base address both versions
	 * read (com.cyrarex.dataloader.URLProvider.API_HOST).
	 */
	static String apiURL(String module) {
		// The trailing '?' lets every builder append "secretkey=" directly, without a leading
		// ampersand; for example, module "song" yields API_HOST + "/v4.1/api/song?".
		return com.cyrarex.dataloader.URLProvider.API_HOST + "/v4.1/api/" + module + "?";
	}

	// Every request is signed with md5(action + parameters + salt + time) and returns null if building the URL fails.
	public static String getHotSongs(int page, int limit) {
		String newURL = apiURL("song");
		if (newURL != null) {
			// The timestamp is read once and used both in the hashed text and in the time
			// parameter, so the two values in one URL always agree.
			long timestamp = System.currentTimeMillis();
			// Arguments are joined with no separator before the salt and time. For example, page 2
			// and limit 10 give the text "getHotSong210" followed by the salt and the timestamp.
			String token = Utils.md5("getHotSong" + page + limit
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				// The secret key is the first query parameter, right after apiURL's '?', and is
				// not part of the hashed text.
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getHotSong";
				newURL += "&pageindex=" + String.valueOf(page);
				newURL += "&pagesize=" + String.valueOf(limit);
				// Only the device info goes through URLEncoder here. Page and limit are plain
				// decimal digits (with a leading minus for negatives), so they need no escaping.
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				// URLEncoder.encode declares a checked UnsupportedEncodingException. Any exception
				// raised while building is printed here, and the method falls through to return
				// null.
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Same steps as getHotSongs, but against the playlist module with action getHotPlaylist; the
	 * token covers page then limit.
	 */
	public static String getHotPlaylists(int page, int limit) {
		String newURL = apiURL("playlist");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getHotPlaylist" + page + limit
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getHotPlaylist";
				newURL += "&pageindex=" + String.valueOf(page);
				newURL += "&pagesize=" + String.valueOf(limit);
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Same steps as getHotSongs, but against the mv module with action getHotMV.
	 */
	public static String getHotMVs(int page, int limit) {
		String newURL = apiURL("mv");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getHotMV" + page + limit
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getHotMV";
				newURL += "&pageindex=" + String.valueOf(page);
				newURL += "&pagesize=" + String.valueOf(limit);
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	public static String getSongByPlaylist(String playlist, String username) {
		String newURL = apiURL("playlist");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			// The token hashes playlist and username as given. A null argument turns into the text
			// "null" here, but the replace calls below then throw inside the try, so the method
			// returns null.
			String token = Utils.md5("getSongByPlaylist" + playlist + username
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getSongByPlaylist";
				// Only spaces are escaped to %20; any other reserved character, such as & or #,
				// goes into the query unchanged.
				newURL += "&listkey=" + playlist.replace(" ", "%20");
				newURL += "&username=" + username.replace(" ", "%20");
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Sends action getRelatedPlaylist for listKey. The hashed order is listKey, page, limit; for
	 * example, key "abc", page 1, limit 10 gives "getRelatedPlaylistabc110".
	 */
	public static String getRelativePlaylist(String listKey, int page, int limit) {
		String newURL = apiURL("playlist");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getRelatedPlaylist" + listKey + page
					+ limit + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getRelatedPlaylist";
				newURL += "&listkey=" + listKey.replace(" ", "%20");
				newURL += "&pageindex=" + String.valueOf(page);
				newURL += "&pagesize=" + String.valueOf(limit);
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Builds the login request. The password is part of both the hashed text and the query string.
	 */
	public static String login(String userName, String password)
	{
		String newURL = apiURL("user"); 
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("login"
					+ userName + password + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=login";
				// Username and password go through URLEncoder, which turns a space into '+',
				// unlike the %20 replacement used for keys elsewhere. The token still hashes the
				// unencoded pair, and a null argument makes this line throw, so the method returns
				// null.
				newURL += "&username=" + URLEncoder.encode(userName, "UTF-8");
				newURL += "&password=" + URLEncoder.encode(password, "UTF-8");
				newURL += "&deviceinfo=" + URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The module segment is passed as "Genre" exactly, with a capital G. Type 3 hashes as
	 * "getCategory3" plus the salt and time.
	 */
	public static String getCategory(int type){
		String newURL = apiURL("Genre"); 
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getCategory" + type + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getCategory";
				newURL += "&type=" + String.valueOf(type);
				newURL += "&deviceinfo=" + URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static String getSearchData(int type, String keyword, String genreKey, int page, int limit){
		String newURL = apiURL("search");
		if(newURL != null){
			long timestamp = System.currentTimeMillis();
			// Type, keyword, genreKey, page and limit are joined raw. For example, type 1, keyword
			// "abc", an empty genreKey, page 1 and limit 20 give "getSearchData1abc120".
			String token = Utils.md5("getSearchData" + type + keyword + genreKey + page + limit + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getSearchData";
				newURL += "&type=" + String.valueOf(type);
				// An empty keyword or genreKey is encoded as an empty value. A null one makes
				// URLEncoder.encode throw a NullPointerException, which is caught below, so the
				// method returns null.
				newURL += "&keyword=" + URLEncoder.encode(keyword, "UTF-8");
				newURL += "&genrekey=" + URLEncoder.encode(genreKey, "UTF-8");
				newURL += "&pageindex=" + String.valueOf(page);
				newURL += "&pagesize=" + String.valueOf(limit);
				newURL += "&deviceinfo=" + URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Requests songs related to songKey from the song module. The hashed order is songKey, page,
	 * limit, matching the query order.
	 */
	public static String getRelatedSong(String songKey, int page, int limit) {
		String newURL = apiURL("song");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getRelatedSong" + songKey + page + limit
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getRelatedSong";
				newURL += "&songkey=" + songKey.replace(" ", "%20");
				newURL += "&pageindex=" + String.valueOf(page);
				newURL += "&pagesize=" + String.valueOf(limit);
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The id argument is sent as key and lasted as lastId. Both are hashed raw between type and
	 * page, and only their spaces are escaped.
	 */
	public static String getComments(int type, String id, String lasted, int page, int limit){
		String newURL = apiURL("comment");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getComment" + type + id + lasted + page + limit
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getComment";
				newURL += "&type=" + String.valueOf(type);
				newURL += "&key=" + id.replace(" ", "%20");
				newURL += "&lastId=" + lasted.replace(" ", "%20");
				newURL += "&pageindex=" + String.valueOf(page);
				newURL += "&pagesize=" + String.valueOf(limit);
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The hashed and sent action is getSongLyric on the song module; only songKey is hashed
	 * alongside it.
	 */
	public static String getLyric(String songKey){
		String newURL = apiURL("song");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getSongLyric" + songKey + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getSongLyric";
				newURL += "&songkey=" + songKey.replace(" ", "%20");
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Keys the MV lookup by songKey under the songkey parameter, with paging; the hash covers
	 * songKey, page, limit.
	 */
	public static String getRelatedMV(String songKey, int page, int limit) {
		String newURL = apiURL("mv");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getRelatedMV" + songKey + page + limit
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getRelatedMV";
				newURL += "&songkey=" + songKey.replace(" ", "%20");
				newURL += "&pageindex=" + String.valueOf(page);
				newURL += "&pagesize=" + String.valueOf(limit);
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * mvKey goes out under the songkey parameter, and both the hashed and the sent action string
	 * are getTheSameSingerMV.
	 */
	public static String getSameSingerMV(String mvKey, int page, int limit){
		String newURL = apiURL("mv");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getTheSameSingerMV" + mvKey + page + limit
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getTheSameSingerMV";
				newURL += "&songkey=" + mvKey.replace(" ", "%20");
				newURL += "&pageindex=" + String.valueOf(page);
				newURL += "&pagesize=" + String.valueOf(limit);
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The token covers type, key, username and the raw comment text, in that order.
	 */
	public static String postComment(int type, String key, String username, String comment){
		String newURL = apiURL("comment");
		if(newURL != null){
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("postComment" + type + key + username + comment
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=postComment";
				newURL += "&type=" + String.valueOf(type);
				newURL += "&key=" + key.replace(" ", "%20");
				newURL += "&username=" + username.replace(" ", "%20");
				// The comment text is fully URL-encoded, while key and username above only have
				// their spaces replaced; a null comment makes the method return null.
				newURL += "&comment=" + URLEncoder.encode(comment, "UTF-8");
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The hash order is key, type, username, which matches the order of the key, type and username
	 * query parameters.
	 */
	public static String doLike(int type, String key, String username){
		String newURL = apiURL("user");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("doLike" + key + type + username
					 + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=doLike";
				newURL += "&key=" + key.replace(" ", "%20");
				newURL += "&type=" + String.valueOf(type);
				newURL += "&username=" + username.replace(" ", "%20");
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Requests the songs liked by username, with paging, through action getSongLiked on the song
	 * module.
	 */
	public static String getSongLiked(String username, int page, int limit){
		String newURL = apiURL("song");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getSongLiked" + username + page + limit
					 + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getSongLiked";
				newURL += "&username=" + username.replace(" ", "%20");
				newURL += "&pageindex=" + String.valueOf(page);
				newURL += "&pagesize=" + String.valueOf(limit);
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Same layout as getSongLiked, using action getMySong.
	 */
	public static String getMySong(String username, int page, int limit){
		String newURL = apiURL("song");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getMySong" + username + page + limit
					 + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getMySong";
				newURL += "&username=" + username.replace(" ", "%20");
				newURL += "&pageindex=" + String.valueOf(page);
				newURL += "&pagesize=" + String.valueOf(limit);
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The key argument is sent as songkey alongside username; the hash covers key then username.
	 */
	public static String getSongInfo(String key, String username) {
		String newURL = apiURL("song");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getSongInfo" + key + username
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getSongInfo";
				newURL += "&songkey=" + key.replace(" ", "%20");
				newURL += "&username=" + username.replace(" ", "%20");
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The action string, both hashed and sent, is playlistLiked, without a get prefix.
	 */
	public static String getPlaylistLiked(String username, int page, int limit) {
		String newURL = apiURL("playlist");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("playlistLiked" + username + page + limit
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=playlistLiked";
				newURL += "&username=" + username.replace(" ", "%20");
				newURL += "&pageindex=" + String.valueOf(page);
				newURL += "&pagesize=" + String.valueOf(limit);
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The key argument is sent as listkey; the hash covers key then username, matching the query
	 * order.
	 */
	public static String getPlaylistInfo(String key, String username) {
		String newURL = apiURL("playlist");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getPlaylistInfo" + key + username
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getPlaylistInfo";
				newURL += "&listkey=" + key.replace(" ", "%20");
				newURL += "&username=" + username.replace(" ", "%20");
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Only username is hashed besides the action name getPlaylistToAddSong.
	 */
	public static String getPlaylistToAddSong(String username){
		String newURL = apiURL("playlist");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getPlaylistToAddSong" + username
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getPlaylistToAddSong";
				newURL += "&username=" + username.replace(" ", "%20");
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The hash covers username, listName, description and songID raw, in that order.
	 */
	public static String createPlaylist(String username, String listName, String description, String songID){
		String newURL = apiURL("playlist");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("createPlaylist" + username + listName + description + songID
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=createPlaylist";
				newURL += "&username=" + username.replace(" ", "%20");
				// listName and description are fully URL-encoded. songID below only has spaces
				// escaped, so any other separator in it is sent unchanged.
				newURL += "&listname=" + URLEncoder.encode(listName, "UTF-8");
				newURL += "&description=" + URLEncoder.encode(description, "UTF-8");
				newURL += "&songIds=" + songID.replace(" ", "%20");
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Hashes username, listKey and songkey in the same order they appear in the query; all three
	 * only have their spaces escaped.
	 */
	public static String addSongToPlaylist(String username, String listKey, String songkey){
		String newURL = apiURL("playlist");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("addSongToPlaylist" + username + listKey + songkey
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=addSongToPlaylist";
				newURL += "&username=" + username.replace(" ", "%20");
				newURL += "&listkey=" + listKey.replace(" ", "%20");
				newURL += "&songkey=" + songkey.replace(" ", "%20");
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Requests the user's own playlists through action getMyPlaylist, with paging.
	 */
	public static String getMyPlaylist(String username, int page, int limit){
		String newURL = apiURL("playlist");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getMyPlaylist" + username + page + limit
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getMyPlaylist";
				newURL += "&username=" + username.replace(" ", "%20");
				newURL += "&pageindex=" + String.valueOf(page);
				newURL += "&pagesize=" + String.valueOf(limit);
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Sends action getSongOfDefaultPlaylist on the playlist module for username, with paging.
	 */
	public static String getDefaultSongPlaylist(String username, int page, int limit){
		String newURL = apiURL("playlist");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getSongOfDefaultPlaylist" + username + page + limit
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getSongOfDefaultPlaylist";
				newURL += "&username=" + username.replace(" ", "%20");
				newURL += "&pageindex=" + String.valueOf(page);
				newURL += "&pagesize=" + String.valueOf(limit);
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The action string is getMvLiked, with a lower-case v, both in the hash and in the query.
	 */
	public static String getMVLiked(String username, int page, int limit){
		String newURL = apiURL("mv");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getMvLiked" + username + page + limit
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getMvLiked";
				newURL += "&username=" + username.replace(" ", "%20");
				newURL += "&pageindex=" + String.valueOf(page);
				newURL += "&pagesize=" + String.valueOf(limit);
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The key argument goes out as songkey on the mv module; the hash covers key then username.
	 */
	public static String getMVInfo(String key, String username){
		String newURL = apiURL("mv");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getMVInfo" + key + username
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getMVInfo";
				newURL += "&songkey=" + key.replace(" ", "%20");
				newURL += "&username=" + username.replace(" ", "%20");
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Has no arguments, so the hashed text is just "aboutUs" followed by the salt and time.
	 */
	public static String getAbout(){
		String newURL = apiURL("user"); 
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("aboutUs" + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=aboutUs";
				newURL += "&deviceinfo=" + URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Same argument-free layout as getAbout, using action checkVersionInfo on the user module.
	 */
	public static String checkVersionInfo() {
		String newURL = apiURL("user"); 
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("checkVersionInfo" + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=checkVersionInfo";
				newURL += "&deviceinfo=" + URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static String getCheckPayment(String songKeyOfPlaylist, String playlistSongKey, int type, int source, int mode, int amount){
		// Here the timestamp and token are computed before apiURL is called, rather than inside
		// the null check as in the other builders.
		long timestamp = System.currentTimeMillis();
		// The hash puts playlistSongKey before songKeyOfPlaylist, reversing the argument order,
		// then adds type, source, mode and amount.
		final String token = Utils.md5("checkPaymentBillPay" + playlistSongKey + songKeyOfPlaylist + 
                type + source + mode + amount
				+ "YOUR_TOKEN_SALT" + timestamp);
		String newURL = apiURL("payment");
		if (newURL != null) {
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=checkPaymentBillPay";
				// playlistSongKey is sent as key and songKeyOfPlaylist as songkey, so the query
				// follows the hashed order, not the argument order.
				newURL += "&key=" + playlistSongKey.replace(" ", "%20");
				newURL += "&songkey=" + songKeyOfPlaylist.replace(" ", "%20");
				newURL += "&type=" + String.valueOf(type);
				newURL += "&source=" + String.valueOf(source);
				// Here the token sits before mode, amount, deviceinfo and time. Query order does
				// not change the hashed text, which is fixed above.
				newURL += "&token=" + token;
                newURL += "&mode=" + String.valueOf(mode);
                newURL += "&amount=" + String.valueOf(amount);
				newURL += "&deviceinfo="
						+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The hash covers username then position.
	 */
	public static String getAdv(String username, String position) {
		String newURL = apiURL("adv"); 
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getAdvAdmob" + username + position
					+ "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getAdvAdmob";
				newURL += "&username=" + username.replace(" ", "%20");
				newURL += "&deviceinfo=" + URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				// position is appended with no escaping, after deviceinfo; a null position becomes
				// the text "null" instead of causing a null return.
				newURL += "&positions=" + position;
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Sends action getSongsInfo with key under the plural songkeys parameter.
	 */
	public static String getSongLinks(String key) {
		String newURL = apiURL("song");
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getSongsInfo" + key + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getSongsInfo";
				// key is appended raw, so the caller supplies a value that is already URL-safe. A
				// null key becomes "null" here and in the hash.
				newURL += "&songkeys=" + key;
				newURL += "&deviceinfo="+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Argument-free request with action logFirstUse on the user module; only the device info
	 * identifies the caller.
	 */
	public static String logFirstUse()
	{
		String newURL = apiURL("user"); 
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("logFirstUse" + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=logFirstUse";
				newURL += "&deviceinfo=" + URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Requests action getHome from the common module, with no arguments besides the device info.
	 */
	public static String homePage() {
		String newURL = apiURL("common"); 
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getHome" + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getHome";
				newURL += "&deviceinfo=" + URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Fetches page and limit through action getNewHotPlaylist. Implicit int-to-String
	 * concatenation gives the same digits as String.valueOf.
	 */
	public static String newHotPlaylist(final int page, final int limit) {
		String newURL = apiURL("playlist"); 
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getNewHotPlaylist" + page + limit + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getNewHotPlaylist";
				newURL += "&pageindex=" + page;
				newURL += "&pagesize="+ limit;
				newURL += "&deviceinfo="+ URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Sends action getNewMV on the mv module with paging; the hash covers page then limit.
	 */
	public static String newHotMV(final int page, final int limit) {
		String newURL = apiURL("mv"); 
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getNewMV" + page + limit + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getNewMV";
				newURL += "&pageindex=" + page;
				newURL += "&pagesize=" + limit;
				newURL += "&deviceinfo=" + URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The song builder sends action getTopNew, with page and limit appended through implicit
	 * concatenation.
	 */
	public static String newHotSong(final int page, final int limit) {
		String newURL = apiURL("song"); 
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getTopNew" + page + limit + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getTopNew";
				newURL += "&pageindex=" + page;
				newURL += "&pagesize=" + limit;
				newURL += "&deviceinfo=" + URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Builds a getNewMV request on the mv module with paging; the hashed text is formed exactly as
	 * in newHotMV.
	 */
	public static String topCategory(final int page, final int limit) {
		String newURL = apiURL("mv"); 
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getNewMV" + page + limit + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getNewMV";
				newURL += "&pageindex=" + page;
				newURL += "&pagesize=" + limit;
				newURL += "&deviceinfo=" + URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static String top20Song(final String category) {
		String newURL = apiURL("song"); 
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			// The hashed text "getTop20" plus category does not include the module. The song,
			// playlist and MV variants therefore produce the same token for the same category and
			// time.
			String token = Utils.md5("getTop20" + category + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getTop20";
				// category is appended without escaping; a null category becomes the text "null".
				newURL += "&category=" + category;
				newURL += "&deviceinfo=" + URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Same request as top20Song, sent to the playlist module.
	 */
	public static String top20Playlist(final String category) {
		String newURL = apiURL("playlist"); 
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getTop20" + category + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getTop20";
				newURL += "&category=" + category;
				newURL += "&deviceinfo=" + URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Same request as top20Song, sent to the mv module.
	 */
	public static String top20MV(final String category) {
		String newURL = apiURL("mv"); 
		if (newURL != null) {
			long timestamp = System.currentTimeMillis();
			String token = Utils.md5("getTop20" + category + "YOUR_TOKEN_SALT" + timestamp);
			try {
				newURL += "secretkey=" + "YOUR_SECRET_KEY";
				newURL += "&action=getTop20";
				newURL += "&category=" + category;
				newURL += "&deviceinfo=" + URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
				newURL += "&time=" + timestamp;
				newURL += "&token=" + token;
				return newURL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
