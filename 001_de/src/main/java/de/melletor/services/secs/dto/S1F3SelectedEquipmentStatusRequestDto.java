/*
 * Base for S1F3 requests that hold one raw data component and send it unchanged as the message
 * body. buildMessage passes true as the fourth SecsMessage argument; parseMessage checks stream
 * and function, copies the device id and keeps the received body as the data. T names the reply
 * DTO type handed on to SecsPrimary.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

public abstract class S1F3SelectedEquipmentStatusRequestDto<T extends S1F4SelectedEquipmentStatusDataDto> extends SecsPrimary<T>{

	public S1F3SelectedEquipmentStatusRequestDto(SecsComponent<?> data){
		// 0x01 and 0x03 are stream 1 and function 3, checked against incoming messages in
		// parseMessage.
		super((byte)0x01, (byte)0x03);
		this.data = data;
	}

	public S1F3SelectedEquipmentStatusRequestDto(){
		super((byte)0x01, (byte)0x03);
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
		// Stores the received component by reference; no check of its structure is made here.
		this.data = dataComponent;
	}
}
