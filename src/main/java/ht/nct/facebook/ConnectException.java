/*
 * Checked error that the Facebook calls throw, carrying only a message.
 */
package ht.nct.facebook;

public class ConnectException extends Exception {
	private static final long serialVersionUID = 974798039580320804L;

	public ConnectException(String message) {
		super(message);
	}
}
