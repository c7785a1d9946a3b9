package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * Implementation of S7F24FormattedProcessProgramAcknowledgeDto.
 * <p>Formatted process program acknowledge</p>
 * <ul><li>WBit : false</li>
 * <li>SxFx : S7F24</li></ul>
 */
public class S7F24FormattedProcessProgramAcknowledge extends S7F24FormattedProcessProgramAcknowledgeDto {

	public S7F24FormattedProcessProgramAcknowledge(SecsBinary ackC7) {
		super(ackC7);
	}

	public S7F24FormattedProcessProgramAcknowledge() {
	}

	/**
	 * Generate a new Instance of S7F24FormattedProcessProgramAcknowledge. The parsing of the stream function is automatically.
	 *
	 * @param message the received S7F24 message
	 * @throws de.melletor.services.base.ServiceException if the message is not S7F24
	 */
	public S7F24FormattedProcessProgramAcknowledge(SecsMessage message) throws ServiceException {
		// The implicit super() has already set stream 7 and function 24, which parseMessage checks
		// against. A wrong message throws, so no object is returned.
		parseMessage(message);
	}


}
