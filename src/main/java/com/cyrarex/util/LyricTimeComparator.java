/*
 * Orders MovingLyric entries by ascending ms; both arguments must be MovingLyric instances,
 * otherwise the casts throw ClassCastException.
 */
package com.cyrarex.util;

import com.cyrarex.model.MovingLyric;

import java.util.Comparator;

final class LyricTimeComparator implements Comparator<Object> {

	@Override
	public final int compare(Object o1, Object o2) {
		MovingLyric source = (MovingLyric) o1;
		MovingLyric dest = (MovingLyric) o2;
		if (source.ms > dest.ms) {
			return 1;
		} else if (source.ms < dest.ms) {
			return -1;
		} else {
			return 0;
		}
	}

}
