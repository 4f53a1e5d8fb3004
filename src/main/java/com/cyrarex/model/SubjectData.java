/*
 * Pairs a reply code with a list of topics, each an id with text.
 */
package com.cyrarex.model;

import java.util.ArrayList;

/**
 * The feedback topics.
 */
public class SubjectData {
	public int code;
	public ArrayList<Subject> data;

	public static class Subject {
		public int id;
		public String subject;
	}
}
