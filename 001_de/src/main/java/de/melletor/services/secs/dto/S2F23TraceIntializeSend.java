package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * Concrete S2F23 request whose reply type is S2F24TraceIntializeAcknowledge.
 */
public class S2F23TraceIntializeSend extends S2F23TraceIntializeSendDto<S2F24TraceIntializeAcknowledge> {

	/**
	 * Simple constructor.
	 * 
	 *
	 */
	public S2F23TraceIntializeSend(Data data) {
		super(data);
	}

	/**
	 * Simple constructor.
	 *
	 */
	public S2F23TraceIntializeSend() {
	}

	/**
	 * Simple constructor to allow the message be directly into this object (no extra
	 * generic space).
	 * 
	 * @param message The SecsMessage to be parsed.
	 * @throws ServiceException If the message cannot convert to this object.
	 */
	public S2F23TraceIntializeSend(SecsMessage message) throws ServiceException {
		// Throws ServiceException unless the message is S2F23.
		this.parseMessage(message);
	}

}
