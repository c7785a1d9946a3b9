package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * @par S7F18: Delete process program acknowledge
 * @parblock
 * This message acknowledges the deletion of Process Programs.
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
public class S7F18DeleteProcessProgramAcknowledge extends S7F18DeleteProcessProgramAcknowledgeDto {

	/**
	 * Creates an instance with the given acknowledge code.
	 */
	public S7F18DeleteProcessProgramAcknowledge(SecsBinary aCKC7) {
		// Hands the code to the superclass unchanged.
		super(aCKC7);
	}

	/**
	 * Creates an empty instance.
	 */
	public S7F18DeleteProcessProgramAcknowledge() {
	}
	
	/**
	 * Creates an instance by parsing a message.
	 *
	 * @throws ServiceException if there is an error parsing the Message.
	 */
	public S7F18DeleteProcessProgramAcknowledge(SecsMessage message) throws ServiceException {
		this.parseMessage(message);
	}
	
	
	/**
	 * True only for code 0. A missing or empty item counts as not accepted.
	 */
	public boolean isAccepted() {
		SecsComponent<?> ackComponent = getACKC7Component();
		// The size check comes first, so getACKC7 never reads byte 0 of an empty item.
		if (ackComponent == null || ackComponent.getSize() == 0)
			return false;
			
		return getACKC7() == 0;
	}

	/**
	 * Return the Ack according to spec
	 * 
	 * @return The Status Message for this.
	 */
	public String getHCAckMessage() {
		SecsComponent<?> ackComponent = getACKC7Component();
		
		if (ackComponent == null || ackComponent.getSize() == 0)
			return "Missing Data"; 
		
		// Maps codes 0 to 6 to fixed texts. Any other value, including negative bytes, gives
		// "Other error".
		switch (getACKC7()) {
			
		case 0:
			return "Accepted";

		case 1:
			return "Permission not granted";

		case 2:
			return "Length error";

		case 3:
			return "Matrix ofervlow";

		case 4:
			return "PPID not found";
			
		case 5:
			return "Mode unsupported";
			
		case 6:
			return "Command will be performed with completion signaled later";
			
		default:
			return "Other error";
			
		}
	}


	
}
