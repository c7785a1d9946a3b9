package de.melletor.services.base;

/**
 * Thrown when a call to an external service through its proxy did not end within the timeout.
 * Unchecked, because it passes through the methods of the proxied service interface.
 */
public class ExternalServiceTimeoutException extends RuntimeException {

	/**
	 * A fixed id keeps serialized instances compatible.
	 */
	private static final long serialVersionUID = 4467532175126390512L;

	public ExternalServiceTimeoutException(String info, Throwable cause) {
		super(info, cause);
	}
}
