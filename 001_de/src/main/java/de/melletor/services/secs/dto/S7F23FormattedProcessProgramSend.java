package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * @par S7F23: Formatted process program send
 * @parblock
 *
 * This message is used to send formatted process programs from the host to the equipment. The slave
 * should send the S7F24 at the completion of the transfer.
 *
 * @par Structure
 * _Primary Message:_
 * @code
 * 	<L
 * 		<B Predefined Form Code: Use '1' to represent Formatted Recipe>
 * 		<A PPID: Recipe Identifier>
 * 		<B MID: Access mode>
 * 		<A Creation Time: Time Stamp (format code 16)>
 * 		<L
 * 			<A Parameter Recipe Identifier: PN>
 * 			<Vn>
 * 		>
 * 	>
 * @endcode
 *
 * _Secondary Message:_
 * @code
 * 	<B ACKC7>
 * @endcode
 *
 * @par Stream 7 Function 24
 * Formatted Process Program Acknowledge
 * @endparblock
 */
public class S7F23FormattedProcessProgramSend extends S7F23FormattedProcessProgramSendDto<S7F24FormattedProcessProgramAcknowledge> {

	/**
	 * Creates an instance with the given data.
	 */
	public S7F23FormattedProcessProgramSend(S7F23FormattedProcessProgramSendDto.Data data) {
		// Hands data to the superclass unchanged. The class fixes only the acknowledge type,
		// S7F24FormattedProcessProgramAcknowledge.
		super(data);
	}

	/**
	 * Creates an empty instance.
	 */
	public S7F23FormattedProcessProgramSend() {
	}
	
	/**
	 * Creates an instance by parsing a message.
	 *
	 * @throws ServiceException if there is an error parsing the Message.
	 */
	public S7F23FormattedProcessProgramSend(SecsMessage message) throws ServiceException {
		// Any ServiceException from parseMessage propagates out of this constructor, so no
		// instance is returned for a message that fails to parse.
		this.parseMessage(message);
	}
	
	
	
	
}
