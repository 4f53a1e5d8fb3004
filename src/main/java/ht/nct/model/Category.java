/*
 * Plain data holder with an int id plus key and name strings.
 */
package ht.nct.model;

public class Category {
	public int id;
	public String key;
	public String name;
}
