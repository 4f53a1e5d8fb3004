/*
 * Holds one logged message and moves it through a Parcel.
 */
package com.cyrarex.logging;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One message kept by Logger: its level (android.util.Log priority), tag and text.
 */
public final class LogEntry implements Parcelable {
	public static final Parcelable.Creator CREATOR = new LogEntryCreator();

	public final int level;
	public final String tag;
	public final String message;

	LogEntry(int level, String tag, String message) {
		this.level = level;
		this.tag = tag;
		this.message = message;
	}

	/**
	 * Reads level, tag and message in the order writeToParcel writes them; changing one order
	 * without the other swaps the fields.
	 */
	LogEntry(Parcel parcel) {
		this.level = parcel.readInt();
		this.tag = parcel.readString();
		this.message = parcel.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(level);
		parcel.writeString(tag);
		parcel.writeString(message);
	}
}
