/*
 * Plain data holder with five public fields and no behaviour.
 */
package ht.nct.model;

public class Advertisement {
	public String type;
	public String position;
	public String image;
	public String url;
	public int adType;
}
