/*
 * Models the S2F34 acknowledge that answers S2F33, with a single DRAck component as its whole
 * body. buildMessage passes false as the fourth SecsMessage argument, unlike the S2F33 request,
 * which passes true. parseMessage accepts only stream 2, function 34 and stores the body without
 * checking its type.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

abstract public class S2F34DefineReportAcknowledgeDto extends SecsSecondary{
	
	public S2F34DefineReportAcknowledgeDto(SecsBinary dRAck) {
		super((byte)2, (byte)34);
		this.dRAck=dRAck;
	}
	

	public S2F34DefineReportAcknowledgeDto() {
		super((byte)2, (byte)34);
	}

	

	
	public void setDRAckComponent(SecsComponent<?> value){
		dRAck=value;
	}

	public SecsComponent<?> getDRAckComponent(){
		return(dRAck);
	}
	
	/**
	 * Null until it is set or parsed, and getDRAck then throws NullPointerException.
	 */
	private SecsComponent<?> dRAck;


	public void setDRAck(byte value){
		setDRAckComponent(new SecsBinary(value));
	}

	public byte getDRAck(){
		// Reads byte 0 of the component cast to SecsBinary, so a parsed body of any other item
		// type throws ClassCastException.
		return(((SecsBinary)dRAck).getByte(0));
	}


	
	
	@Override
	public final SecsMessage buildMessage() {
		if(getSecsDeviceId()!= Integer.MIN_VALUE){
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, dRAck); 
		}else{
			return new SecsMessage(getStream(), getFunction(), false, dRAck); 
		}
	}


	@Override
	public final void parseMessage(SecsMessage streamFunction)throws ServiceException {
		
		if(streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()){
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = (SecsComponent<?>)streamFunction.getData();dRAck=dataComponent;
			
		}else{
			// For example, an S2F33 passed here gives "Invalid message, expect S2F34, but message
			// has S2F33".
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() +", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}


	


	
	
	
}
