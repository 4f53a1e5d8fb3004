package com.cyrarex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of playlists. The history (HistoryStorage) writes the same shape with the keys data and
 * loadmore, so those are read as well.
 */
public class PlaylistListData {
	public int code;
	@SerializedName(value = "IsMore", alternate = "loadmore")
	public boolean IsMore;
	@SerializedName(value = "listObject", alternate = "data")
	public ArrayList<PlaylistObject> listObject;
}
