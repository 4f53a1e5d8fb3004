/*
 * One page of videos with a total count and a more-pages flag.
 */
package ht.nct.model;

import java.util.ArrayList;

public class VideoList {
	public int totalRecord;
	public boolean getMore;
	public ArrayList<Video> mVideos;
}
