/*
 * Models the S2F36 acknowledge that answers S2F35, with a single LRAck component as its whole
 * body. buildMessage passes false as the fourth SecsMessage argument, unlike the S2F35 request,
 * which passes true. parseMessage accepts only stream 2, function 36 and stores the body without
 * checking its type.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

abstract public class S2F36LinkEventReportAcknowledgeDto extends SecsSecondary{
	
	public S2F36LinkEventReportAcknowledgeDto(SecsBinary lRAck) {
		super((byte)2, (byte)36);
		this.lRAck=lRAck;
	}
	

	public S2F36LinkEventReportAcknowledgeDto() {
		super((byte)2, (byte)36);
	}

	

	
	public void setLRAckComponent(SecsComponent<?> value){
		lRAck=value;
	}

	public SecsComponent<?> getLRAckComponent(){
		return(lRAck);
	}
	
	/**
	 * Null until it is set or parsed, and getLRAck then throws NullPointerException.
	 */
	private SecsComponent<?> lRAck;


	public void setLRAck(byte value){
		setLRAckComponent(new SecsBinary(value));
	}

	public byte getLRAck(){
		// Reads byte 0 of the component cast to SecsBinary, so a parsed body of any other item
		// type throws ClassCastException.
		return(((SecsBinary)lRAck).getByte(0));
	}


	
	
	@Override
	public final SecsMessage buildMessage() {
		if(getSecsDeviceId()!= Integer.MIN_VALUE){
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, lRAck); 
		}else{
			return new SecsMessage(getStream(), getFunction(), false, lRAck); 
		}
	}


	@Override
	public final void parseMessage(SecsMessage streamFunction)throws ServiceException {
		
		if(streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()){
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = (SecsComponent<?>)streamFunction.getData();lRAck=dataComponent;
			
		}else{
			// For example, an S2F35 passed here gives "Invalid message, expect S2F36, but message
			// has S2F35", and no field is changed.
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() +", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}


	


	
	
	
}
