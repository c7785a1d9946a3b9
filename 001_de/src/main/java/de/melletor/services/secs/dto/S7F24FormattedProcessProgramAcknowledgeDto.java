package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * Generate a new Instance of S7F24FormattedProcessProgramAcknowledgeDto.
 * The parsing of the stream function is manually. To automatic call the sub class.
 *
 * <p>Formatted process program acknowledge</p>
 * <ul><li>WBit : false</li>
 * <li>SxFx : S7F24</li></ul>
 * <p>The message body is the single ACKC7 item.</p>
 */
public abstract class S7F24FormattedProcessProgramAcknowledgeDto extends SecsSecondary {
	private SecsComponent<?> ackC7;

	public S7F24FormattedProcessProgramAcknowledgeDto(SecsBinary ackC7) {
		super((byte) 7, (byte) 24);
		this.ackC7 = ackC7;
	}

	public S7F24FormattedProcessProgramAcknowledgeDto() {
		super((byte) 7, (byte) 24);
	}

	public void setAckC7Component(SecsComponent<?> value) {
		this.ackC7 = value;
	}

	public SecsComponent<?> getAckC7Component() {
		return ackC7;
	}

	/**
	 * Wraps the value in a one-byte SecsBinary and replaces any item set earlier.
	 */
	public void setAckC7(byte value) {
		setAckC7Component(new SecsBinary(value));
	}

	/**
	 * Returns the first byte of the ACKC7 item.
	 */
	public byte getAckC7() {
		// ACKC7 must be a SecsBinary. A parsed item of another type throws ClassCastException, and
		// an unset item throws NullPointerException.
		return ((SecsBinary) ackC7).getByte(0);
	}

	@Override
	public final SecsMessage buildMessage() {
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			// The W-bit is false because S7F24 is the reply and expects no answer.
			// Integer.MIN_VALUE means no device id was set.
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, ackC7);
		} else {
			return new SecsMessage(getStream(), getFunction(), false, ackC7);
		}
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException  {
		if(streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction()){
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		}else{
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();
            // The body is stored without a type check, so a mismatched item only shows up in
            // getAckC7.
            ackC7 = dataComponent;
		}
	}
}
