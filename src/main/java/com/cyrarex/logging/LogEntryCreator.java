/*
 * Parcelable creator that rebuilds LogEntry objects from parcels and allocates typed LogEntry
 * arrays.
 */
package com.cyrarex.logging;

import android.os.Parcel;
import android.os.Parcelable;

final class LogEntryCreator implements Parcelable.Creator {
	public final Object createFromParcel(final Parcel parcel) {
		return new LogEntry(parcel);
	}

	public final Object[] newArray(final int size) {
		return new LogEntry[size];
	}
}
