/*
 * Concrete S10F2 terminal request acknowledge. The message constructor runs the implicit no-arg
 * super() first and then parseMessage, which rejects any message other than S10F2.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * <h2>Terminal request acknowledge S10F2</h2>
 *
 */
public class S10F2TerminalRequestAcknowledge extends S10F2TerminalRequestAcknowledgeDto {

	public S10F2TerminalRequestAcknowledge(SecsBinary aCKC10) {
		super(aCKC10);
	}

	public S10F2TerminalRequestAcknowledge() {
		super();
	}

	public S10F2TerminalRequestAcknowledge(SecsMessage message) throws ServiceException {
		parseMessage(message);
	}

}
