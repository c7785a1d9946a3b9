/*
 * Concrete S16F18 reply; building from a SecsMessage runs the inherited parseMessage, which throws
 * ServiceException when the stream or function differ from this type's own.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S16F18ProcessJobDequeueAcknowledge extends S16F18ProcessJobDequeueAcknowledgeDto {

	public S16F18ProcessJobDequeueAcknowledge(Data data) {
		super(data);
	}

	public S16F18ProcessJobDequeueAcknowledge() {
		super();
	}

	/**
	 * @param message
	 * @throws ServiceException
	 */
	public S16F18ProcessJobDequeueAcknowledge(SecsMessage message) throws ServiceException {
		super();
		parseMessage(message);
	}
	

}
