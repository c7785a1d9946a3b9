package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * S6F4 Discrete Variable Data Acknowledge
 */
public abstract class S6F4DiscreteVariableDataAcknowledgeDto extends SecsSecondary {
	private SecsComponent<?> aCKC6;
	
	public S6F4DiscreteVariableDataAcknowledgeDto(SecsBinary aCKC6) {
		super((byte)6, (byte)4);
		this.aCKC6 = aCKC6;
	}
	
	public S6F4DiscreteVariableDataAcknowledgeDto() {
		super((byte)6, (byte)4);
	}
	
	public void setACKC6Component(SecsComponent<?> value) {
		this.aCKC6 = value;
	}
	
	public SecsComponent<?> getACKC6Component() {
		return this.aCKC6;
	}
	
	/**
	 * Wraps the byte in a one-byte SecsBinary, which replaces any component set before.
	 */
	public void setACKC6(byte value) {
		setACKC6Component(new SecsBinary(value));
	}
	
	/**
	 * Reads only the first byte and assumes a SecsBinary. Any other type throws
	 * ClassCastException, and an unset component throws NullPointerException.
	 */
	public byte getACKC6() {
		return ((SecsBinary)aCKC6).getByte(0);
	}
	
	/**
	 * Build & format the message as single SecsMessage object.
	 */
	@Override
	public final SecsMessage buildMessage() {
		if (getSecsDeviceId()!=Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, aCKC6);
		} else {
			return new SecsMessage(getStream(), getFunction(), false, aCKC6);
		}
	}
	
	/**
	 * Parse a SecsMessage object and set the data components.
	 * 
	 * @param streamFunction the message to parse.
	 * @throws ServiceException if the message has the wrong stream and/or function number.
	 */
	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException  {
		if (streamFunction.getStream()!=getStream() || streamFunction.getFunction()!=getFunction())
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		// The body is stored without a type check, so getACKC6 works only if the message carried a
		// binary item.
		aCKC6 = dataComponent;
	}
}
