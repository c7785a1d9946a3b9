/*
 * Holds the time value of a stream 2, function 18 reply as a single item that forms the whole
 * message body, and converts it to and from a SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;

public abstract class S2F18DateAndTimeDataDto extends SecsSecondary {

	/**
	 * Construct the command by its components.
	 * 
	 *
	 */
	public S2F18DateAndTimeDataDto(SecsAsciiItem tIME) {
		super((byte)2, (byte)18);
		this.tIME = tIME;
	}

	public S2F18DateAndTimeDataDto() {
		super((byte)2, (byte)18);
	}
	/**
	 * Starts as an empty ASCII item, so getTIME returns an empty string on a new object; the
	 * component constructor overwrites it, even with null.
	 */
	private SecsComponent<?> tIME = new SecsAsciiItem("");
	

	
	public void setTIMEComponent(SecsComponent<?> value) {
		this.tIME = value;
	}


	public SecsComponent<?>  getTIMEComponent() {
		return this.tIME;
	}

	public void setTIME(String value) {
		this.setTIMEComponent(new SecsAsciiItem(value));
	}

	public String getTIME() {
		// Works only while tIME is a SecsAsciiItem. After parseMessage it holds the raw body, and
		// any other item type throws ClassCastException.
		return ((SecsAsciiItem)this.tIME).getString();
	}
	
	@Override
	public final SecsMessage buildMessage() {
		if(this.getSecsDeviceId()!=Integer.MIN_VALUE) 
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, this.tIME);
		else
			return new SecsMessage(this.getStream(), this.getFunction(), false, this.tIME);
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if ((streamFunction.getStream() == this.getStream()) && (streamFunction.getFunction() == this.getFunction())) {
			this.setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();

			// Stores the body unchecked, replacing the default empty item.
			this.tIME = dataComponent;

		} else {
		    throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}

}
