/*
 * Plain data holder pairing a boolean result with a message string.
 */
package ht.nct.model;

public class ErrorMessage {
	public boolean result;
	public String message;
}
