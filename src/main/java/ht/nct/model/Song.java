/*
 * Data holder extending BaseModel; the constructor sets streamURL to an empty string, so that
 * field never starts out null.
 */
package ht.nct.model;

public class Song extends BaseModel{
		public String songID;
		public String singer;
		public String listenCount;
		public String likeCount;
		public String streamURL;
		public String refModuleKey;
		public String uploader;
		public String playlistKey;
		public String statusLike;
		public Song(){
			streamURL = "";
		}
}
