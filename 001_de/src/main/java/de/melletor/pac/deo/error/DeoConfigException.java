/*
 * Declares a checked exception that carries a message and, optionally, the underlying cause.
 */
package de.melletor.pac.deo.error;

public class DeoConfigException extends Exception {

	private static final long serialVersionUID = 1L;

	public DeoConfigException(String pMessage) {
		super(pMessage);
	}

	public DeoConfigException(String pMessage, Throwable pCause) {
		super(pMessage, pCause);
	}
	
	
}
