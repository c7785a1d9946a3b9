/*
 * Concrete S10F3 single-line terminal display request, answered by
 * S10F4TerminalDisplaySingleAcknowledge.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;

/**
 * <h2>Terminal display single S10F3</h2>
 *
 */
public class S10F3TerminalDisplaySingle extends S10F3TerminalDisplaySingleDto<S10F4TerminalDisplaySingleAcknowledge> {

	/**
	 * The implicit super() has already created an empty Data, which is filled here with a binary
	 * TID and an ASCII TEXT item.
	 */
	public S10F3TerminalDisplaySingle(byte terminalId, String displayText) {
		getData().setTID(terminalId);
		getData().setTEXT(new SecsAsciiItem(displayText));
	}

	public S10F3TerminalDisplaySingle(Data data) {
		super(data);
	}

	public S10F3TerminalDisplaySingle() {
		super();
	}

	public S10F3TerminalDisplaySingle(SecsMessage message) throws ServiceException {
		parseMessage(message);
	}

}
