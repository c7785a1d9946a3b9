/*
 * Wraps the acknowledge code of a stream 2, function 16 reply and moves it to and from a
 * SecsMessage, where the code is the whole message body.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

public abstract class S2F16NewEquipmentConstantAcknowledgeDto extends SecsSecondary {

	/**
	 * Construct the command by its components.
	 * 
	 *
	 */
	public S2F16NewEquipmentConstantAcknowledgeDto(SecsBinary eAC) {
		super((byte)2, (byte)16);
		this.eAC = eAC;
	}

	public S2F16NewEquipmentConstantAcknowledgeDto() {
		super((byte)2, (byte)16);
	}
	/**
	 * Null until a constructor, a setter or parseMessage supplies it; buildMessage sends it as it
	 * is.
	 */
	private SecsComponent<?> eAC;
	

	
	public void setEACComponent(SecsComponent<?> value) {
		this.eAC = value;
	}


	public SecsComponent<?>  getEACComponent() {
		return this.eAC;
	}

	/**
	 * Stores a one-byte SecsBinary, so setEAC((byte) 0) gives a binary item holding 0.
	 */
	public void setEAC(byte value) {
		this.setEACComponent(new SecsBinary(value));
	}

	public byte getEAC() {
		// Needs eAC to be a SecsBinary: null gives a NullPointerException and another item type a
		// ClassCastException. That can happen after parseMessage, since it stores whatever body
		// arrives.
		return ((SecsBinary)this.eAC).getByte(0);
	}
	
	@Override
	public final SecsMessage buildMessage() {
		if(this.getSecsDeviceId()!=Integer.MIN_VALUE) 
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, this.eAC);
		else
			return new SecsMessage(this.getStream(), this.getFunction(), false, this.eAC);
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if ((streamFunction.getStream() == this.getStream()) && (streamFunction.getFunction() == this.getFunction())) {
			this.setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();

			this.eAC = dataComponent;

		} else {
		    throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}

}
