package de.melletor.zsecs;

/**
 * Thrown when the SECS T1 timeout elapses.
 */
public class SecsT1TimeoutException extends SecsException {
	/**
	 * A fixed serial version keeps serialized instances compatible between builds.
	 */
	private static final long serialVersionUID = 1L;

	public SecsT1TimeoutException(String msg) {
		super(msg);
	}
}
