package de.melletor.pac.connection;

/**
 * Signals that a connection operation failed
 */
public class ConnectionOperationFailedException extends ConnectionException {

	private static final long	serialVersionUID	= 6278780776427406025L;


	/**
	 * Separates failed operations from timeouts, which use ConnectionTimeoutException.
	 */
	public ConnectionOperationFailedException(String info) {
		super(info);
	}

}
