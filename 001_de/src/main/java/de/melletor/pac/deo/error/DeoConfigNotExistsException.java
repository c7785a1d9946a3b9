/*
 * Declares a separate checked exception with a message and an optional cause, so callers can catch
 * it distinctly.
 */
package de.melletor.pac.deo.error;

public class DeoConfigNotExistsException extends Exception {

	private static final long serialVersionUID = 1L;

	public DeoConfigNotExistsException(String pMessage) {
		super(pMessage);
	}
	
	public DeoConfigNotExistsException(String pMessage, Throwable pCause) {
		super(pMessage, pCause);
	}
}
