/*
 * Concrete S10F5 multi-block terminal display request, answered by
 * S10F6TerminalDisplayMultiBlockAcknowledge; the message constructor fills it through
 * parseMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * <h2>Terminal display multi-block S10F5</h2>
 *
 */
public class S10F5TerminalDisplayMultiBlock extends S10F5TerminalDisplayMultiBlockDto<S10F6TerminalDisplayMultiBlockAcknowledge> {

	public S10F5TerminalDisplayMultiBlock(Data data) {
		super(data);
	}

	public S10F5TerminalDisplayMultiBlock() {
		super();
	}

	public S10F5TerminalDisplayMultiBlock(SecsMessage message) throws ServiceException {
		parseMessage(message);
	}

}
