package de.melletor.services.secs;

/**
 * to be thrown for any trouble related to connection/pipes
 */
public class SecsConnectionException extends SecsServiceException {

	/**
	 * Fixed value, so serialized instances stay readable as long as the class layout is
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * constructor with error message and cause
	 * @param info
	 * @param cause
	 */
	public SecsConnectionException(String info, Throwable cause) {
		super(info, cause);
	}

	/**
	 * constructor with error message
	 * @param info
	 */
	public SecsConnectionException(String info) {
		super(info);
	}
}
