/*
 * Concrete S16F17 request bound to S16F18ProcessJobDequeueAcknowledge as its reply type; the
 * SecsMessage constructor parses at once and propagates ServiceException on a stream or function
 * mismatch.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S16F17ProcessJobDequeue extends
		S16F17ProcessJobDequeueDto<S16F18ProcessJobDequeueAcknowledge> {

	public S16F17ProcessJobDequeue(Data data) {
		super(data);
	}

	public S16F17ProcessJobDequeue() {
		super();
	}

	/**
	 * @param message
	 * @throws ServiceException
	 */
	public S16F17ProcessJobDequeue(SecsMessage message) throws ServiceException {
		super();
		parseMessage(message);
	}
	

}
