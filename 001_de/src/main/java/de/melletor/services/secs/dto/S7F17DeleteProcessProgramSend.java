package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * @par S7F17: Delete process program send
 * @parblock
 * This message is used to delete Process Programs.
 *
 * @par Structure
 * _Primary Message:_
 * @code
 * 	<L //PPID List
 * 		<A PPID1>
 * 	>
 * @endcode
 *
 * _Secondary Message:_
 * @code
 * 	<B ACKC7>
 * @endcode
 *
 * @par Stream 7 Function 18
 * Delete Process Program Acknowledge
 * @endparblock
 */
public class S7F17DeleteProcessProgramSend extends S7F17DeleteProcessProgramSendDto<S7F18DeleteProcessProgramAcknowledge> {

	/**
	 * Creates an instance with the given PPID list.
	 */
	public S7F17DeleteProcessProgramSend(PpidList ppidList) {
		// Hands the list to the superclass unchanged. No copy is made.
		super(ppidList);
	}

	/**
	 * Creates an empty instance.
	 */
	public S7F17DeleteProcessProgramSend() {
	}
	
	/**
	 * Creates an instance by parsing a message.
	 *
	 * @throws ServiceException if there is an error parsing the Message.
	 */
	public S7F17DeleteProcessProgramSend(SecsMessage message) throws ServiceException {
		// The implicit super() has already set stream 7 and function 17. parseMessage checks the
		// message against these and throws ServiceException on a mismatch.
		this.parseMessage(message);
	}

	
	
	
}
