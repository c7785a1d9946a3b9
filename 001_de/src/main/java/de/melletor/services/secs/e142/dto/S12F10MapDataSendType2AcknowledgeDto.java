/*
 * Holds the single MDACK item of an S12F10 reply; buildMessage sends it as the message body and
 * parseMessage takes it back from one.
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
 * ACK in response to Map Data Report Type 2
 */
public abstract class S12F10MapDataSendType2AcknowledgeDto extends SecsSecondary {

	/**
	 * Stays null until a setter or parseMessage fills it; parsing stores any component type.
	 */
	private SecsComponent<?> mDACK;

	public S12F10MapDataSendType2AcknowledgeDto(SecsBinary mDACK) {
		super((byte) 12, (byte) 10);
		this.mDACK = mDACK;
	}

	public S12F10MapDataSendType2AcknowledgeDto() {
		super((byte) 12, (byte) 10);
	}

	public void setMDACKComponent(SecsComponent<?> mDACK) {
		this.mDACK = mDACK;
	}

	public SecsComponent<?> getMDACKComponent() {
		return mDACK;
	}

	/**
	 * Wraps the byte in a new SecsBinary, replacing any earlier component.
	 */
	public void setMDACK(byte accepted) {
		setMDACKComponent(new SecsBinary(accepted));
	}

	/**
	 * Reads byte 0; mDACK must be a SecsBinary, so null or another component fails here.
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
		// A mismatch throws, e.g. an S12F11 message gives "expect S12F10, but message has S12F11".
		if (!(fromMessage.getStream() == getStream() && fromMessage.getFunction() == getFunction())) {
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + fromMessage.getStream() + "F"
					+ fromMessage.getFunction());
		}
		setSecsDeviceId(fromMessage.getDeviceId());
		SecsComponent<?> dataComponent = fromMessage.getData();
		this.mDACK = dataComponent;

	}

}
