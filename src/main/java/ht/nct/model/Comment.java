/*
 * One row for CommentFragment's adapter, which shows the avatar, user name, content and date.
 */
package ht.nct.model;

public class Comment{
	public int id;
	public String content;
	public String userName;
	public String userAvatar;
	public String dateComment;
}
