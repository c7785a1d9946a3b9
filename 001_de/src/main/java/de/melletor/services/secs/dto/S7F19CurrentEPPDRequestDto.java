package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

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
public abstract class S7F19CurrentEPPDRequestDto<T extends S7F20CurrentEPPDDataDto> extends SecsPrimary<T> {

	/**
	 * Creates an empty instance.
	 */
	public S7F19CurrentEPPDRequestDto() {
		// 0x13 is function 19. There is no data constructor because the message is header only.
		super((byte)0x07, (byte)0x13);
	}

	
	/**
	 * Builds the Message from this.
	 * 
	 * @return The Message for this.
	 */
	@Override
	public final SecsMessage buildMessage() {
		// Sends a null body. The cast fixes the argument type so the call resolves to the
		// constructor taking a SecsComponent.
		if (this.getSecsDeviceId() != Integer.MIN_VALUE)
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, (SecsComponent<?>)null);
		else
			return new SecsMessage(this.getStream(), this.getFunction(), true, (SecsComponent<?>)null);
	}

	/**
	 * Parses the contents of the given Message to set all internal fields of this.
	 * 
	 * @param streamFunction The Message to parse.
	 * @throws ServiceException if there is an error parsing the Message.
	 */
	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
			throw new ServiceException("Invalid message, expect S"+this.getStream() + "F" + this.getFunction() + 
				", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
		// Only the device id is kept. Any body in the incoming message is ignored.
		this.setSecsDeviceId(streamFunction.getDeviceId());
	}

	
}
