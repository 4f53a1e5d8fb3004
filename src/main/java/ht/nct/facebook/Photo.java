/*
 * Plain holder for a photo's id and the source links of its thumbnail and full-size image.
 */
package ht.nct.facebook;

public class Photo {
	public String thumbnail;
	public String content;
	public String id;
}
