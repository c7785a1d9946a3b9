/*
 * Concrete S2F32 acknowledge. The SecsMessage constructor parses at once, so building one from a
 * message of another stream or function throws ServiceException.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

public class S2F32DateAndTimeSetAcknowledge extends S2F32DateAndTimeSetAcknowledgeDto{
	
	public S2F32DateAndTimeSetAcknowledge(SecsBinary tIACK) {
		super(tIACK);
	}
	

	public S2F32DateAndTimeSetAcknowledge() {
		super();
	}

	public S2F32DateAndTimeSetAcknowledge(SecsMessage message) throws ServiceException {
		super();
		this.parseMessage(message);
	}
}
