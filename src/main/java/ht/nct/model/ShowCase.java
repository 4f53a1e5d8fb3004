/*
 * Plain data holder with an int ID plus eight string fields.
 */
package ht.nct.model;

public class ShowCase {
	public int ID;
	public String key;
	public String image;
	public String poster;
	public String type;
	public String songID;
	public String singer;
	public String title;
	public String linkShare;
}
