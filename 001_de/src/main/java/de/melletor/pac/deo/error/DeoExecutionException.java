/*
 * Declares a checked exception built from a message, a message with a cause, or a cause alone, in
 * which case the message is the cause's toString.
 */
package de.melletor.pac.deo.error;

public class DeoExecutionException extends Exception {

	private static final long serialVersionUID = 1L;

	public DeoExecutionException(String pMessage) {
		super(pMessage);
	}

	public DeoExecutionException(String pMessage, Throwable pCause) {
		super(pMessage, pCause);
	}
	
	public DeoExecutionException(Throwable pCause) {
		super(pCause);
	}
}
