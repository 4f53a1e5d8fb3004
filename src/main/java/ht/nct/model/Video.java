/*
 * Data holder adding nine string fields to BaseModel's key and name, with no behaviour.
 */
package ht.nct.model;

public class Video extends BaseModel{

		public String songID;
		public String singer;
		public String image;
		public String url;
		public String listenCount;
		public String likeCount;
		public String refModuleKey;
		public String LinkShare;
		public String statusLike;
	
}
