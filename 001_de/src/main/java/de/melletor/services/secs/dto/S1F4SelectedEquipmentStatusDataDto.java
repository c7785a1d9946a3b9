/*
 * Maps an S1F4 message to a Data holder that wraps one composite of SV items, and back.
 * buildMessage sends that composite itself as the body with the fourth SecsMessage argument false;
 * parseMessage checks stream 1 function 4, copies the device id and adopts the received composite.
 * Data's build and parse methods are private, so only this class moves values between holder and
 * message.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

public abstract class S1F4SelectedEquipmentStatusDataDto extends SecsSecondary {

	public S1F4SelectedEquipmentStatusDataDto(Data data){
		super((byte)0x01, (byte)0x04);
		this.data = data;
	}
	public S1F4SelectedEquipmentStatusDataDto(){
		super((byte)0x01, (byte)0x04);
	}

	/**
	 * Empty by default, so a new instance builds a message with an empty composite body.
	 */
	private Data data =  new Data();

	public Data getData(){
		return data;
	}


public static class Data{


	public Data(){

	}

	public Data(SecsComponent<?> ...sVs){
		for (SecsComponent<?> element : sVs) {
			sVList.add(element);
		}
	}

	public Data(SecsComponent<?> sV){
		sVList.add(sV);
	}

	private SecsComposite sVList =  new SecsComposite();

	public void addSV(SecsComponent<?> element){
		sVList.add(element);
	}

	public SecsComponent<?> getSV(int index){
		return sVList.getChild(index);
	}

	public int getSize(){
		return sVList.getSize();
	}


	/**
	 * Returns the live composite, not a copy, so later addSV calls change a message already built
	 * from it.
	 */
	private SecsComponent<?> buildMessage(){
		return sVList;
	}

	@SuppressWarnings({ "rawtypes", "unused" })
	private final void parseMessage(SecsComposite subModel){
		// Keeps the received composite as is; values are read back with getSV by index.
		sVList = subModel;
	}
}


	@Override
	public final SecsMessage buildMessage(){
		// Integer.MIN_VALUE counts as no device id and selects the SecsMessage constructor without
		// one.
		if(getSecsDeviceId() != Integer.MIN_VALUE){
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, this.data.buildMessage());
        }else {
            return new SecsMessage(getStream(), getFunction(), false, this.data.buildMessage());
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
		// A new Data drops any SVs added before parsing; a body that is not a composite throws
		// ClassCastException.
		this.data = new Data();
		this.data.parseMessage((SecsComposite)dataComponent);
	}
}
