/*
 * One page of playlists with a total count and a more-pages flag.
 */
package ht.nct.model;

import java.util.ArrayList;

public class PlaylistList {
	public int totalRecord;
	public boolean getMore;
	public ArrayList<Playlist> mPlaylists;
}
