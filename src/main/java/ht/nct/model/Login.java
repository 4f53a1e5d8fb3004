/*
 * Plain data holder with a success flag plus four string fields.
 */
package ht.nct.model;

public class Login {
	public boolean success;
	public String result;
	public String avatar;
	public String defaultlistkey;
}
