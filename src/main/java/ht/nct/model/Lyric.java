/*
 * Plain data holder with two string fields and no behaviour.
 */
package ht.nct.model;

public class Lyric {
	public String lyric;
	public String poster;
}
