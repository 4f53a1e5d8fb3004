/*
 * Data holder that adds nine string fields to the key and name inherited from BaseModel.
 */
package ht.nct.model;

public class Playlist extends BaseModel {
	public String liked;
	public String singer;
	public String thumbURL;
	public String listID;
	public String poster;
	public String listener;
	public String numOfSong;
	public String refModuleKey;
	public String statusLike;
}
