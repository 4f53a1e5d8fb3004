package com.cyrarex.model;

/**
 * The artist filters: the first entry means no filter, each other entry is sent as the filter
 * keyword (the first letter of the artist names).
 */
public class SingerFilterData {
	public String[] listObject = { "Tất cả", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
}
