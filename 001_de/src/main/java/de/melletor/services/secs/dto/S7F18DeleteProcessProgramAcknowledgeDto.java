package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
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
public abstract class S7F18DeleteProcessProgramAcknowledgeDto extends SecsSecondary {

	/**
	 * Creates an instance with the given acknowledge code.
	 */
	public S7F18DeleteProcessProgramAcknowledgeDto(SecsBinary aCKC7) {
		// 0x12 is function 18, the reply to S7F17.
		super((byte)0x07, (byte)0x12);
		this.aCKC7 = aCKC7;
	}

	/**
	 * Creates an empty instance.
	 */
	public S7F18DeleteProcessProgramAcknowledgeDto() {
		super((byte)0x07, (byte)0x12);
	}

	private SecsComponent<?> aCKC7;

	public void setACKC7Component(SecsComponent<?> value) {
		this.aCKC7 = value;
	}

	public SecsComponent<?> getACKC7Component() {
		return this.aCKC7;
	}

	/**
	 * Wraps the byte in a one-element SecsBinary.
	 */
	public void setACKC7(byte value) {
		this.setACKC7Component(new SecsBinary(value));
	}

	public byte getACKC7() {
		// Casts to SecsBinary and reads byte 0. Null throws NullPointerException, and a parsed
		// body of another type throws ClassCastException.
		return ((SecsBinary)aCKC7).getByte(0);
	}
		

	
	/**
	 * Builds the Message from this.
	 * 
	 * @return The Message for this.
	 */
	@Override
	public final SecsMessage buildMessage() {
		// The code is the whole body, not wrapped in a list. A null code goes out as a null body.
		if (this.getSecsDeviceId() != Integer.MIN_VALUE)
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, aCKC7);
		else
			return new SecsMessage(this.getStream(), this.getFunction(), false, aCKC7);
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
		this.setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		// Stores the body as is, with no type check, so a non-binary body only fails later in
		// getACKC7.
		aCKC7 = dataComponent;
	}

	
}
