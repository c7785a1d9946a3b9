/*
 * Holds the one ACKC10 component of a stream 10 function 4 reply and converts it to and from
 * SecsMessage. buildMessage sends it with the W-bit false, using the device id constructor only
 * when the id is not Integer.MIN_VALUE. parseMessage rejects other streams or functions, then
 * stores the device id and the message data as is.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * <h2>Terminal display single acknowledge S10F4</h2>
 *
 */
public abstract class S10F4TerminalDisplaySingleAcknowledgeDto extends SecsSecondary {

	public S10F4TerminalDisplaySingleAcknowledgeDto(SecsBinary aCKC10) {
		super((byte) 10, (byte) 4);
		this.aCKC10 = aCKC10;
	}

	public S10F4TerminalDisplaySingleAcknowledgeDto() {
		super((byte) 10, (byte) 4);
	}

	/**
	 * Holds whatever component was parsed or set, including null; getACKC10 reads byte 0 after
	 * casting to SecsBinary and throws ClassCastException for other types.
	 */
	private SecsComponent<?> aCKC10;

	public void setACKC10Component(SecsComponent<?> value) {
		aCKC10 = value;
	}

	public SecsComponent<?> getACKC10Component() {
		return aCKC10;
	}

	public void setACKC10(byte value) {
		setACKC10Component(new SecsBinary(value));
	}

	public byte getACKC10() {
		return ((SecsBinary) aCKC10).getByte(0);
	}

	@Override
	public final SecsMessage buildMessage() {
		if (getSecsDeviceId() != Integer.MIN_VALUE)
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, aCKC10);
		else
			return new SecsMessage(getStream(), getFunction(), false, aCKC10);
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if ((streamFunction.getStream() != getStream()) || (streamFunction.getFunction() != getFunction())) {
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
		setSecsDeviceId(streamFunction.getDeviceId());

		SecsComponent<?> dataComponent = streamFunction.getData();
		aCKC10 = dataComponent;

	}

}
