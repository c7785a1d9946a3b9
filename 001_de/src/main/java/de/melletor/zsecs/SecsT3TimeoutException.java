package de.melletor.zsecs;

/**
 * Timeout exception thrown if a request message is not answered by the
 * equipment with a reply message within the timeout T3.
 */
public class SecsT3TimeoutException extends SecsException {
	/**
	 * The connect-request loop catches this exception and retries after the T5 interval.
	 */
	private static final long serialVersionUID = 1L;

	public SecsT3TimeoutException(String msg) {
		super(msg);
	}
}
