/*
 * Plain data holder with result and noDown flags plus a message string.
 */
package ht.nct.model;

public class DownloadMessage {
	public boolean result;
	public String message;
	
	public boolean noDown;
}
