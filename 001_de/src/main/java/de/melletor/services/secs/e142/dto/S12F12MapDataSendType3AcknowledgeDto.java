/*
 * Holds the single MDACK item of an S12F12 reply to S12F11; buildMessage sends it as the message
 * body and parseMessage takes it back from one.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * generated<br>
 * Source table description:<br>
 * ACK in response to Map Data Report Type 3
 */
public abstract class S12F12MapDataSendType3AcknowledgeDto extends SecsSecondary {

	/**
	 * Null until set or parsed; parsing stores the message data whatever its type.
	 */
	private SecsComponent<?> mDACK;

	public S12F12MapDataSendType3AcknowledgeDto(SecsBinary mDACK) {
		super((byte) 12, (byte) 12);
		this.mDACK = mDACK;
	}

	public S12F12MapDataSendType3AcknowledgeDto() {
		super((byte) 12, (byte) 12);
	}

	public void setMDACKComponent(SecsComponent<?> mDACK) {
		this.mDACK = mDACK;
	}

	public SecsComponent<?> getMDACKComponent() {
		return mDACK;
	}

	/**
	 * Replaces any earlier component with a new SecsBinary holding the byte.
	 */
	public void setMDACK(byte accepted) {
		setMDACKComponent(new SecsBinary(accepted));
	}

	/**
	 * Reads byte 0 of a SecsBinary; null or a non-binary component, as parsing may store, fails
	 * here.
	 */
	public byte getMDACK() {
		return ((SecsBinary) mDACK).getByte(0);
	}

	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE selects the SecsMessage constructor without a device id.
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, mDACK);
		} else {
			return new SecsMessage(getStream(), getFunction(), false, mDACK);
		}
	}

	@Override
	public final void parseMessage(SecsMessage fromMessage) throws ServiceException {
		// An S12F11 message, say, throws "expect S12F12, but message has S12F11".
		if (!(fromMessage.getStream() == getStream() && fromMessage.getFunction() == getFunction())) {
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + fromMessage.getStream() + "F"
					+ fromMessage.getFunction());
		}
		setSecsDeviceId(fromMessage.getDeviceId());
		SecsComponent<?> dataComponent = fromMessage.getData();
		this.mDACK = dataComponent;

	}

}
