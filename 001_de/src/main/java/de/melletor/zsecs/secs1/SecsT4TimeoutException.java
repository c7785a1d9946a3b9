/*
 * Exception carrying the transaction id whose T4 deadline expired; the protocol handler reports it
 * to its data listener.
 */
package de.melletor.zsecs.secs1;

import de.melletor.zsecs.SecsException;

public class SecsT4TimeoutException extends SecsException {

	private static final long serialVersionUID = 1L;

	private final long _transactionId;

	public SecsT4TimeoutException(long transactionId, String msg) {
		super(msg);
		_transactionId = transactionId;
	}

	public long getTransactionId() {
		return _transactionId;
	}
}
