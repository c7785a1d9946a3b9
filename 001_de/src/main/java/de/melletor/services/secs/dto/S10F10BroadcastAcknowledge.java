/*
 * Concrete S10F10 acknowledge DTO. The message constructor runs the implicit no-arg super() and
 * then parseMessage, which throws ServiceException for anything other than S10F10.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * <h2>Broadcast acknowledge S10F10</h2>
 *
 */
public class S10F10BroadcastAcknowledge extends S10F10BroadcastAcknowledgeDto {

	public S10F10BroadcastAcknowledge(SecsBinary aCKC10) {
		super(aCKC10);
	}

	public S10F10BroadcastAcknowledge() {
		super();
	}

	public S10F10BroadcastAcknowledge(SecsMessage message) throws ServiceException {
		parseMessage(message);
	}

}
