package de.melletor.oistarter;

/**
 * Starting or running the OI client failed.
 */
public class OIException extends Exception {

	private static final long serialVersionUID = 1L;

	public OIException(String message) {
		super(message);
	}

	public OIException(String message, Throwable cause) {
		super(message, cause);
	}
}
