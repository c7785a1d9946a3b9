package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * S6F6 Multi-block Grant
 */
public abstract class S6F6MultiBlockGrantDto extends SecsSecondary {
	private SecsComponent<?> gRANT6;
	
	public S6F6MultiBlockGrantDto(SecsBinary gRANT6) {
		super((byte)6, (byte)6);
		this.gRANT6 = gRANT6;
	}
	
	public S6F6MultiBlockGrantDto() {
		super((byte)6, (byte)6);
	}
	
	public void setGRANT6Component(SecsComponent<?> value) {
		this.gRANT6 = value;
	}
	
	public SecsComponent<?> getGRANT6Component() {
		return this.gRANT6;
	}
	
	/**
	 * Wraps the byte in a one-byte SecsBinary, which replaces any component set before.
	 */
	public void setGRANT6(byte value) {
		setGRANT6Component(new SecsBinary(value));
	}
	
	/**
	 * Reads only the first byte and assumes a SecsBinary. Any other type throws
	 * ClassCastException, and an unset component throws NullPointerException.
	 */
	public byte getGRANT6() {
		return ((SecsBinary)gRANT6).getByte(0);
	}
	
	/**
	 * Build & format the message as single SecsMessage object.
	 */
	@Override
	public final SecsMessage buildMessage() {
		if (getSecsDeviceId()!=Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, gRANT6);
		} else {
			return new SecsMessage(getStream(), getFunction(), false, gRANT6);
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
		// The body is stored without a type check, so getGRANT6 works only if the message carried
		// a binary item.
		gRANT6 = dataComponent;
	}
}
