/*
 * Concrete S10F1 terminal request whose reply type is S10F2TerminalRequestAcknowledge; the message
 * constructor fills it through parseMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * <h2>Terminal request S10F1</h2>
 *
 */
public class S10F1TerminalRequest extends S10F1TerminalRequestDto<S10F2TerminalRequestAcknowledge> {

	public S10F1TerminalRequest(Data data) {
		super(data);
	}

	public S10F1TerminalRequest() {
		super();
	}

	public S10F1TerminalRequest(SecsMessage message) throws ServiceException {
		parseMessage(message);
	}

}
