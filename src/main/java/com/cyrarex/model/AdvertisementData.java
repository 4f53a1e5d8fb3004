package com.cyrarex.model;

/**
 * The ad for one position. code 224 means there is no ad.
 */
public class AdvertisementData {
	public int code;
	public Advertisement Data;

	/**
	 * Type is "Admob", "Admob_NATIVE", "FB" or "FB_NATIVE" (id is then the unit or placement id);
	 * any other type is an image ad described by AdvData.
	 */
	public static class Advertisement {
		public String Type;
		public String id;
		public AdvertisementObject AdvData;
		public String urlTrackingNCT;
		public String urlTrackingPartner;
	}
}
