package de.melletor.pac.connection;

/**
 * Signals that a connection operation timed out.
 *
 */
public class ConnectionTimeoutException extends ConnectionException {

	private static final long serialVersionUID = -1543443318861397699L;


	/**
	 * Timeout case of ConnectionException; callers can catch it apart from operation failures.
	 */
	public ConnectionTimeoutException(String info) {
		super(info);
	}

}
