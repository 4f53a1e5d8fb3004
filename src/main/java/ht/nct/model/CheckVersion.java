/*
 * Plain data holder with two boolean flags and two string fields.
 */
package ht.nct.model;

public class CheckVersion {
	public boolean newVersion;
	public boolean update;
	public String link;
	public String message;
}
