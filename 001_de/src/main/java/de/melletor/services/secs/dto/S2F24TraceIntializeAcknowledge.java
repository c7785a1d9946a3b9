package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * Concrete S2F24 reply carrying the TIAACK item. All encoding is inherited.
 */
public class S2F24TraceIntializeAcknowledge extends S2F24TraceIntializeAcknowledgeDto {

	/**
	 * Construct the command by its components.
	 * 
	 *
	 */
	public S2F24TraceIntializeAcknowledge(SecsBinary tIAACK) {
		// The acknowledge is passed as a binary item.
		super(tIAACK);
	}

	/**
	 * Simple constructor.
	 *
	 */
	public S2F24TraceIntializeAcknowledge() {
	}

	/**
	 * Simple constructor to allow the message be directly into this object (no extra
	 * generic space).
	 * 
	 * @param message The SecsMessage to be parsed.
	 * @throws ServiceException If the message cannot convert to this object.
	 */
	public S2F24TraceIntializeAcknowledge(SecsMessage message) throws ServiceException {
		// Throws ServiceException unless the message is S2F24.
		this.parseMessage(message);
	}

}
