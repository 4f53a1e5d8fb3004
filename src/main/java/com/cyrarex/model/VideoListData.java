package com.cyrarex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of videos. The history (HistoryStorage) writes the same shape with the keys data and
 * loadmore, so those are read as well.
 */
public class VideoListData {
	public int code;
	@SerializedName(value = "IsMore", alternate = "loadmore")
	public boolean IsMore;
	@SerializedName(value = "videoList", alternate = "data")
	public ArrayList<VideoObject> videoList;
}
