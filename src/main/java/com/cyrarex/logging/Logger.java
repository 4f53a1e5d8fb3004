package com.cyrarex.logging;

import android.util.Log;

import vn.cyrarex.nhaccuatui.BuildConfig;

/**
 * The app's debug logger. In debug builds each message goes to android.util.Log, tagged with the
 * simple name of the calling class, and is kept in LogStore for the log viewer. Release builds log
 * nothing.
 */
public final class Logger {

	private Logger() {
	}

	public static void log(String message) {
		write(Log.INFO, message);
	}

	public static void debug(String message) {
		write(Log.DEBUG, message);
	}

	private static void write(int level, String message) {
		if (!BuildConfig.DEBUG) {
			return;
		}
		// The messages name only a step ("onCreate", "loadData"), so the tag carries the class.
		// Index 0 is this method, 1 is log or debug, 2 is their caller.
		StackTraceElement[] stack = new Throwable().getStackTrace();
		String tag = stack.length > 2 ? stack[2].getClassName() : "Logger";
		tag = tag.substring(tag.lastIndexOf('.') + 1);
		message = String.valueOf(message);
		Log.println(level, tag, message);
		LogStore.add(new LogEntry(level, tag, message));
	}
}
