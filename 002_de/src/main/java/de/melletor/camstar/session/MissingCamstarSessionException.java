/*
 * Checked exception raised when no session is registered under a requested key.
 */
package de.melletor.camstar.session;

public class MissingCamstarSessionException extends Exception {
	private static final long serialVersionUID = 1L;

	public MissingCamstarSessionException(String message) {
		super(message);
	}

}
