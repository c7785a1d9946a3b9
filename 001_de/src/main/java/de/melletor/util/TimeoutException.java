/*
 * A checked exception that carries an optional message.
 */
package de.melletor.util;

public class TimeoutException extends Exception {

	public TimeoutException() {
		super();
	}

	/**
	 * @param info
	 */
	public TimeoutException(String info) {
		super(info);
	}

}
