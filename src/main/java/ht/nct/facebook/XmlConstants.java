/*
 * String key names for user, image, photo and album fields, kept in one place so lookups elsewhere
 * use the same spelling; photo and album keys use short forms such as pid and aid.
 */
package ht.nct.facebook;

public class XmlConstants {
	// user
	public static final String TAG_FB_EMAIL = "email";
	public static final String TAG_FB_NAME = "name";
	public static final String TAG_FB_ID = "id";
	// images
	public static final String TAG_FB_IMAGES = "images";
	public static final String TAG_FB_SOURCE = "source";
	// photo track
	public static final String TAG_FB_PT_ID = "pid";
	public static final String TAG_FB_PT_SRC = "src";
	public static final String TAG_FB_PT_SRC_BIG = "src_big";
	public static final String TAG_FB_PT_SRC_SMALL = "src_small";
	
	// album
	public static final String TAG_FB_AL_ID = "aid";
	public static final String TAG_FB_OWNER_ID = "owner";
	
}
