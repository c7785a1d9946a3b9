package de.melletor.zsecs;

/**
 * Thrown when the SECS T2 timeout elapses.
 */
public class SecsT2TimeoutException extends SecsException {
	/**
	 * A fixed serial version keeps serialized instances compatible between builds.
	 */
	private static final long serialVersionUID = 1L;

	public SecsT2TimeoutException(String msg) {
		super(msg);
	}
}
