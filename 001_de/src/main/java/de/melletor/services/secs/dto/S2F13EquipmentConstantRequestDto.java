/*
 * Base for S2F13 requests that hold one raw data component and send it unchanged as the body with
 * the fourth SecsMessage argument true. parseMessage checks stream and function, copies the device
 * id and stores the received body by reference. T names the reply DTO type handed on to
 * SecsPrimary.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

public abstract class S2F13EquipmentConstantRequestDto<T extends S2F14EquipmentConstantDataDto> extends SecsPrimary<T>{

	public S2F13EquipmentConstantRequestDto(SecsComponent<?> data){
		// 0x02 and 0x0D are stream 2 and function 13, which parseMessage compares against.
		super((byte)0x02, (byte)0x0D);
		this.data = data;
	}

	public S2F13EquipmentConstantRequestDto(){
		super((byte)0x02, (byte)0x0D);
	}

	private SecsComponent<?> data;

	public void setData(SecsComponent<?> value){
		this.data = value;
	}

	public SecsComponent<?> getData(){
		return this.data;
	}

	@Override
	public final SecsMessage buildMessage(){
		// Integer.MIN_VALUE means no device id was set, so the message is built without one; a
		// null data is passed on as a null body.
		if(getSecsDeviceId() != Integer.MIN_VALUE){
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, this.data);
        }else {
            return new SecsMessage(getStream(), getFunction(), true, this.data);
        }
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if(streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction()){
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" +getFunction() + ", but message has S" + streamFunction.getStream() + "F" +streamFunction.getFunction());
		}
		this.setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		// No structure check; whatever component the message carries becomes the data.
		this.data = dataComponent;
	}
}
