/*
 * Holds four lists, each created empty in the constructor so none of them starts out null.
 */
package ht.nct.model;

import java.util.ArrayList;

public class HomePage {
	public ArrayList<ShowCase> showCase;
	public ArrayList<Playlist> playlists;
	public ArrayList<Video> mvs;
	public ArrayList<Song> songs;

	public HomePage() {
		showCase = new ArrayList<ShowCase>();
		playlists = new ArrayList<Playlist>();
		mvs = new ArrayList<Video>();
		songs = new ArrayList<Song>();
	}
}
