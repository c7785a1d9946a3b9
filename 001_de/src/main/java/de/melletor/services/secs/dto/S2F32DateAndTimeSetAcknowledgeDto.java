/*
 * Models the S2F32 acknowledge that answers S2F31, carrying a single TIACK component as its body.
 * buildMessage wraps it in a SecsMessage with false as the fourth argument, where the S2F31
 * request passes true. parseMessage checks the received stream and function before it copies the
 * device id and body.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

abstract public class S2F32DateAndTimeSetAcknowledgeDto extends SecsSecondary{
	
	public S2F32DateAndTimeSetAcknowledgeDto(SecsBinary tIACK) {
		super((byte)2, (byte)32);
		this.tIACK=tIACK;
	}
	

	public S2F32DateAndTimeSetAcknowledgeDto() {
		super((byte)2, (byte)32);
	}

	

	
	public void setTIACKComponent(SecsComponent<?> value){
		tIACK=value;
	}

	public SecsComponent<?> getTIACKComponent(){
		return(tIACK);
	}
	
	/**
	 * Has no default value, so until it is set or parsed it is null, and getTIACK would then throw
	 * NullPointerException.
	 */
	private SecsComponent<?> tIACK;


	public void setTIACK(byte value){
		setTIACKComponent(new SecsBinary(value));
	}

	public byte getTIACK(){
		return(((SecsBinary)tIACK).getByte(0));
	}


	
	
	@Override
	public final SecsMessage buildMessage() {
		if(getSecsDeviceId()!= Integer.MIN_VALUE){
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, tIACK); 
		}else{
			return new SecsMessage(getStream(), getFunction(), false, tIACK); 
		}
	}


	@Override
	public final void parseMessage(SecsMessage streamFunction)throws ServiceException {
		
		if(streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()){
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = (SecsComponent<?>)streamFunction.getData();tIACK=dataComponent;
			
		}else{
			// For example, passing an S2F34 here gives "Invalid message, expect S2F32, but message
			// has S2F34", and no field is changed.
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() +", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}


	


	
	
	
}
