package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * PROCESSING PROGRAM VERIFICATION ACKNOWLEDGE.<br>
 * <br>
 * Parameters:
 * <ul>
 * <li>Type: (9:Secondary)<br>
 * Direction: (Host2Equipment) (Equipment2Host)<br>
 * Wbit: (No Reply Expected)</li>
 * <li>Header only, no data.</li>
 * </ul>
 */
public class S7F28ProcessProgramVerificationAcknowledge extends S7F28ProcessProgramVerificationAcknowledgeDto {
	public S7F28ProcessProgramVerificationAcknowledge() {
	}
	/**
	 * Throws ServiceException unless the message is S7F28. Only the device ID is taken from it.
	 */
	public S7F28ProcessProgramVerificationAcknowledge( SecsMessage message ) throws ServiceException {
		parseMessage(message);
	}
}
