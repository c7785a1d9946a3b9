/*
 * A ForwardException that takes only a message; any catch of ForwardException also catches it.
 */
package de.melletor.remote;

public class AbortException extends ForwardException {

	private static final long serialVersionUID = 1L;

	public AbortException(String message) {
        super(message);
    }

}
