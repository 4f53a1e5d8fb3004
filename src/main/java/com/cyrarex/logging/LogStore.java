/*
 * Process-wide singleton holding log entries and the distinct tags they carry. The add method and
 * the list getters synchronize on the class, so a snapshot never sees a half-finished add.
 */
package com.cyrarex.logging;

import java.util.ArrayList;
import java.util.HashSet;

public final class LogStore {
	private static final LogStore instance = new LogStore();
	private ArrayList<LogEntry> entries;
	/**
	 * A set, so each tag is stored once however many entries carry it; getTags returns the tags in
	 * no particular order.
	 */
	private HashSet<String> tags;
	private String tag;
	private int level;

	private LogStore() {
		this.tags = new HashSet<>();
		this.entries = new ArrayList<>();
	}

	// Intentionally does nothing.
	public static void setTag(String tag) {
	}

	/**
	 * Not synchronized. The tag starts as null and no method in this class assigns it.
	 */
	public static String getTag() {
		return instance.tag;
	}

	// Intentionally does nothing.
	public static void setLevel(int level) {
	}

	/**
	 * The level starts at 0 and no method in this class assigns it.
	 */
	public static int getLevel() {
		return instance.level;
	}

	/**
	 * Returns a copy, so callers can iterate or modify it without affecting later adds.
	 */
	public static synchronized ArrayList<LogEntry> getEntries() {
		return new ArrayList<>(instance.entries);
	}

	public static synchronized ArrayList<String> getTags() {
		return new ArrayList<>(instance.tags);
	}

	// Intentionally does nothing.
	public static void clearLog() {
	}

	/**
	 * Keeps an entry written by Logger, and its tag.
	 */
	static synchronized void add(LogEntry entry) {
		instance.entries.add(entry);
		instance.tags.add(entry.tag);
	}

	protected final void finalize() throws Throwable {
		super.finalize();
	}

}
