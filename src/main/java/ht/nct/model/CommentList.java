/*
 * One parsed page of comments; when getMore is false, CommentFragment stops paging.
 */
package ht.nct.model;

import java.util.ArrayList;

public class CommentList {
	public int totalRecord;
	public boolean getMore;
	public ArrayList<Comment> mComments;
}
