package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * @par S7F19: Current EPPD request
 * @parblock
 *
 * This message is used to request the PPIDs of all process programs available on the module.
 *
 * @par Structure
 * _Primary Message:_
 * @code
 * 	Header only
 * @endcode
 *
 * _Secondary Message:_
 * @code
 * 	<L //PPID List
 * 		<A PPID1>
 * 	>
 * @endcode
 *
 * @par Stream 7 Function 20
 * Current EPPD Data
 * @endparblock
 */
public class S7F19CurrentEPPDRequest extends S7F19CurrentEPPDRequestDto<S7F20CurrentEPPDData> {

	/**
	 * Creates an empty instance.
	 */
	public S7F19CurrentEPPDRequest() {
	}
	
	/**
	 * Creates an instance by parsing a message.
	 *
	 * @throws ServiceException if there is an error parsing the Message.
	 */
	public S7F19CurrentEPPDRequest(SecsMessage message) throws ServiceException {
		// The implicit super() sets stream 7 and function 19. parseMessage throws ServiceException
		// for any other stream or function.
		this.parseMessage(message);
	}
	
}
