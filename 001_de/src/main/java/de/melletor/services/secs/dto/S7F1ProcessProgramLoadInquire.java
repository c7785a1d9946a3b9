package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * @par S7F1: Process program load inquire
 * @parblock
 * The Process Program Load Inquire shall be used to make a request to send a process
 * program from the GEM controlled equipment to the host. This might be used during handshaking
 * where the host needs to know what version of a recipe is being used by the tool.
 *
 * @par Structure
 * _Primary Message:_
 * @code
 * 	<L
 * 		<A PPID>
 * 		<U4 Length: 0 shall be used if processing program does not exist>
 * 	>
 * @endcode
 *
 * _Secondary Message:_
 * @code
 * 	<B ACKC7>
 * @endcode
 *
 * @par Stream 7 Function 2
 * Process Program Load Grant
 * @endparblock
 */
public class S7F1ProcessProgramLoadInquire extends S7F1ProcessProgramLoadInquireDto<S7F2ProcessProgramLoadGrant> {

	/**
	 * Creates an instance with the given data.
	 */
	public S7F1ProcessProgramLoadInquire(S7F1ProcessProgramLoadInquireDto.Data data) {
		// Hands data to the superclass unchanged.
		super(data);
	}

	/**
	 * Creates an empty instance.
	 */
	public S7F1ProcessProgramLoadInquire() {
	}
	
	/**
	 * Creates an instance by parsing a message.
	 *
	 * @throws ServiceException if there is an error parsing the Message.
	 */
	public S7F1ProcessProgramLoadInquire(SecsMessage message) throws ServiceException {
		// The implicit super() sets stream 7 and function 1. parseMessage throws ServiceException
		// for any other stream or function.
		this.parseMessage(message);
	}
	
	
	
	
}
