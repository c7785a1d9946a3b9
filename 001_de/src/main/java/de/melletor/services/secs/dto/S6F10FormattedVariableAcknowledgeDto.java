package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * SECS Message, SxFy<br/>
 * Formatted Variable Acknowledge
 */
public abstract class S6F10FormattedVariableAcknowledgeDto extends SecsSecondary {

	/**
	 * Make a SxFy with the first required data as parameter.
	 * 
	 * @param aCKC6
	 *            Acknowledge Code
	 */
	public S6F10FormattedVariableAcknowledgeDto(SecsBinary aCKC6) {
		// Stream 6, function 10. parseMessage accepts only messages with this same pair.
		super((byte) 6, (byte) 10);
		this.aCKC6 = aCKC6;
	}

	/**
	 * empty constructor
	 */
	public S6F10FormattedVariableAcknowledgeDto() {
		super((byte) 6, (byte) 10);
	}

	/**
	 * Acknowledge Code
	 */
	private SecsComponent<?> aCKC6;

	/**
	 * Acknowledge Code <br/>
	 * Set a pure SECS component.
	 * 
	 * @param value
	 *            pure SECS to set
	 */
	public void setACKC6Component(SecsComponent<?> value) {
		aCKC6 = value;
	}

	/**
	 * Acknowledge Code <br/>
	 * Get the SECS element.
	 * 
	 * @return pure SECS
	 */
	public SecsComponent<?> getACKC6Component() {
		return aCKC6;
	}

	/**
	 * Acknowledge Code <br/>
	 * Set the value from java standard element.
	 * 
	 * @param value
	 *            java standard value to set
	 */
	public void setACKC6(byte value) {
		setACKC6Component(new SecsBinary(value));
	}

	/**
	 * Acknowledge Code<br/>
	 * Get the value. As SECS standard item type is B, the java-type will be
	 * byte.
	 * 
	 * @return java standard value
	 */
	public byte getACKC6() {
		// Returns the first byte of the code. The code must be a SecsBinary holding at least one
		// byte; an unset code or another item type makes this throw.
		return ((SecsBinary) aCKC6).getByte(0);
	}

	public final SecsMessage buildMessage() {
		// A device id of Integer.MIN_VALUE takes the constructor without a device id.
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(),
					getFunction(), false, aCKC6);
		} else {
			return new SecsMessage(getStream(), getFunction(), false, aCKC6);
		}
	}

	public final void parseMessage(SecsMessage streamFunction)
			throws ServiceException {
		if (streamFunction.getStream() == getStream()
				&& streamFunction.getFunction() == getFunction()) {
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();
			// The body is taken as it is, with no type check, so a body that is not binary only
			// fails later, in getACKC6.
			aCKC6 = (SecsComponent<?>) dataComponent;
		} else {
			throw new ServiceException("Invalid message, expect S" + getStream()
					+ "F" + getFunction() + ", but message has S"
					+ streamFunction.getStream() + "F"
					+ streamFunction.getFunction());
		}
	}

}
