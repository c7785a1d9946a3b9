/*
 * Concrete S16F28 control job command acknowledge; the SecsMessage constructor parses a received
 * message and throws ServiceException unless it is stream 16, function 28.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S16F28ControlJobCommandAcknowledge extends S16F28ControlJobCommandAcknowledgeDto {

	public S16F28ControlJobCommandAcknowledge(Data data) {
		super(data);
	}

	public S16F28ControlJobCommandAcknowledge() {
	}

	public S16F28ControlJobCommandAcknowledge(SecsMessage message) throws ServiceException {
		this.parseMessage(message);
	}
}
