package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * @par S7F20: Current EPPD data
 * @parblock
 *
 * This message is used to send the PPIDs of all process programs available on the module to the Host.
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
 * @endparblock
 */
public class S7F20CurrentEPPDData extends S7F20CurrentEPPDDataDto {

	/**
	 * Creates an instance with the given PPID list.
	 */
	public S7F20CurrentEPPDData(PpidList ppidList) {
		// Hands the list to the superclass unchanged.
		super(ppidList);
	}

	/**
	 * Creates an empty instance.
	 */
	public S7F20CurrentEPPDData() {
	}
	
	/**
	 * Creates an instance by parsing a message.
	 *
	 * @throws ServiceException if there is an error parsing the Message.
	 */
	public S7F20CurrentEPPDData(SecsMessage message) throws ServiceException {
		// The implicit super() sets stream 7 and function 20. parseMessage throws ServiceException
		// for any other stream or function.
		this.parseMessage(message);
	}
	
	
	
	
}
