package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * Implementation of S7F26FormattedProcessProgramDataDto.
 * <p>Formatted process program data</p>
 * <ul><li>WBit : false</li>
 * <li>SxFx : S7F26</li></ul>
 */
public class S7F26FormattedProcessProgramData extends S7F26FormattedProcessProgramDataDto {

	public S7F26FormattedProcessProgramData(S7F26FormattedProcessProgramDataDto.Data data) {
		super(data);
	}

	public S7F26FormattedProcessProgramData() {
	}

	/**
	 * Generate a new Instance of S7F26FormattedProcessProgramData. The parsing of the stream function is automatically.
	 *
	 * @param message the received S7F26 message
	 * @throws de.melletor.services.base.ServiceException if the message is not S7F26
	 */
	public S7F26FormattedProcessProgramData(SecsMessage message) throws ServiceException {
		// The implicit super() has already set stream 7 and function 26, which parseMessage
		// compares against. A mismatch throws ServiceException from this constructor.
		parseMessage(message);
	}

}
