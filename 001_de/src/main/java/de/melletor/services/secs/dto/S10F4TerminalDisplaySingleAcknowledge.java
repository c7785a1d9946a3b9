/*
 * Concrete S10F4 acknowledge for a single terminal display. The message constructor parses through
 * parseMessage, which throws ServiceException for any message other than S10F4.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * <h2>Terminal display single acknowledge S10F4</h2>
 *
 */
public class S10F4TerminalDisplaySingleAcknowledge extends S10F4TerminalDisplaySingleAcknowledgeDto {

	public S10F4TerminalDisplaySingleAcknowledge(SecsBinary aCKC10) {
		super(aCKC10);
	}

	public S10F4TerminalDisplaySingleAcknowledge() {
		super();
	}

	public S10F4TerminalDisplaySingleAcknowledge(SecsMessage message) throws ServiceException {
		parseMessage(message);
	}
}
