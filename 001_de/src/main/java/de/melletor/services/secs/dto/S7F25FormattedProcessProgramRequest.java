package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * Implementation of S7F25FormattedProcessProgramRequestDto. The stream function will be parsed and formatted automatically.
 * <p>Formatted process program request</p>
 * <ul><li>WBit : true</li>
 * <li>SxFx : S7F25</li></ul>
 */
public class S7F25FormattedProcessProgramRequest extends S7F25FormattedProcessProgramRequestDto<S7F26FormattedProcessProgramData> {

	public S7F25FormattedProcessProgramRequest(SecsComponent pPID) {
		super(pPID);
	}

	public S7F25FormattedProcessProgramRequest() {
	}

	/**
	 * Generate a new Instance of S7F25FormattedProcessProgramRequest. The parsing of the stream function is automatically.
	 *
	 * @param message the received S7F25 message
	 * @throws de.melletor.services.base.ServiceException if the message is not S7F25
	 */
	public S7F25FormattedProcessProgramRequest(SecsMessage message) throws ServiceException {
		// The implicit super() has already set stream 7 and function 25 for the check in
		// parseMessage. A message of another type throws before the object is returned.
		parseMessage(message);
	}


}
