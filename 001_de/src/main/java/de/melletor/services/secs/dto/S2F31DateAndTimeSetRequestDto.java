/*
 * Models the S2F31 date-and-time set request, whose whole body is one TIME item held as a generic
 * component. A caller either sets TIME and calls buildMessage to get a SecsMessage to send, or
 * passes a received message to parseMessage, which fills in the device id and TIME in place. The
 * type parameter ties the request to its S2F32 acknowledge type.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;

abstract public class S2F31DateAndTimeSetRequestDto<T extends S2F32DateAndTimeSetAcknowledgeDto> extends SecsPrimary<T>{
	
	public S2F31DateAndTimeSetRequestDto(SecsAsciiItem tIME) {
		super((byte)2, (byte)31);
		this.tIME=tIME;
	}
	

	public S2F31DateAndTimeSetRequestDto() {
		super((byte)2, (byte)31);
	}

	

	
	public void setTIMEComponent(SecsComponent<?> value){
		tIME=value;
	}

	public SecsComponent<?> getTIMEComponent(){
		return(tIME);
	}
	
	/**
	 * Starts as an empty ASCII item, so a request built with the no-argument constructor still has
	 * a body to send.
	 */
	private SecsComponent<?> tIME = new SecsAsciiItem("");


	public void setTIME(String value){
		setTIMEComponent(new SecsAsciiItem(value));
	}

	public String getTIME(){
		// Casts to SecsAsciiItem, so after parseMessage has stored a component of another type
		// this throws ClassCastException.
		return(((SecsAsciiItem)tIME).getString());
	}


	
	
	@Override
	public final SecsMessage buildMessage() {
		// When the device id is Integer.MIN_VALUE, the message is built without a device id.
		if(getSecsDeviceId()!= Integer.MIN_VALUE){
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, tIME); 
		}else{
			return new SecsMessage(getStream(), getFunction(), true, tIME); 
		}
	}


	@Override
	public final void parseMessage(SecsMessage streamFunction)throws ServiceException {
		
		if(streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()){
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = (SecsComponent<?>)streamFunction.getData();tIME=dataComponent;
			
		}else{
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() +", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}


	


	
	
	
}
