package com.cyrarex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of songs. The history (HistoryStorage) writes the same shape with the keys data and
 * loadmore, so those are read as well.
 */
public class SongListData {
	public int code;
	public String msg;
	@SerializedName(value = "IsMore", alternate = "loadmore")
	public boolean IsMore;
	@SerializedName(value = "Data", alternate = "data")
	public ArrayList<SongObject> Data;
}
