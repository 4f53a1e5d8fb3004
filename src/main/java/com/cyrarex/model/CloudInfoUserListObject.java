package com.cyrarex.model;

/**
 * The user's cloud storage: code below 2 is success.
 */
public class CloudInfoUserListObject {
	public int code;
	public CloudInfo Data;

	/**
	 * The used size as text, the default folder and the number of uploaded songs.
	 */
	public static class CloudInfo {
		public String UsedSize;
		public String FolderDefaultId;
		public int TotalSongUpload;
	}
}
