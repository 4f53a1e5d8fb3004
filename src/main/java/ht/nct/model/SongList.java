/*
 * One page of songs with a total count and a more-pages flag.
 */
package ht.nct.model;

import java.util.ArrayList;

public class SongList {
	public int totalRecord;
	public boolean getMore;
	public ArrayList<Song> mSongs;
}
