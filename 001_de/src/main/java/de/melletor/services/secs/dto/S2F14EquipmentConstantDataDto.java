/*
 * Maps an S2F14 message to a Data holder that wraps one composite of ECV items, and back.
 * buildMessage sends that composite as the body with the fourth SecsMessage argument false;
 * parseMessage checks stream 2 function 14, copies the device id and adopts the received
 * composite. The holder's build and parse methods are private, so only this class converts between
 * holder and message, and values stay in the order they were added or received.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

public abstract class S2F14EquipmentConstantDataDto extends SecsSecondary {

	public S2F14EquipmentConstantDataDto(Data data){
		// 0x02 and 0x0E are stream 2 and function 14.
		super((byte)0x02, (byte)0x0E);
		this.data = data;
	}
	public S2F14EquipmentConstantDataDto(){
		super((byte)0x02, (byte)0x0E);
	}

	/**
	 * Empty by default, so a fresh instance builds a message with an empty composite body.
	 */
	private Data data =  new Data();

	public Data getData(){
		return data;
	}


public static class Data{


	public Data(){

	}

	public Data(SecsComponent<?> ...eCVs){
		for (SecsComponent<?> element : eCVs) {
			eCVList.add(element);
		}
	}

	public Data(SecsComponent<?> eCV){
		eCVList.add(eCV);
	}

	private SecsComposite eCVList =  new SecsComposite();

	public void addECV(SecsComponent<?> element){
		eCVList.add(element);
	}

	public SecsComponent<?> getECV(int index){
		return eCVList.getChild(index);
	}

	public int getSize(){
		return eCVList.getSize();
	}


	/**
	 * Returns the live composite, so addECV after building also changes the message already built.
	 */
	private SecsComponent<?> buildMessage(){
		return eCVList;
	}

	/**
	 * Adopts the received composite without copying it; later addECV calls change it. A null body
	 * leaves an empty list.
	 */
	@SuppressWarnings({ "rawtypes", "unused" })
	private final void parseMessage(SecsComposite subModel){
		eCVList = subModel != null ? subModel : new SecsComposite();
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
		// For example an S2F13 request given here is rejected with a ServiceException naming both
		// stream and function pairs.
		if(streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction()){
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" +getFunction() + ", but message has S" + streamFunction.getStream() + "F" +streamFunction.getFunction());
		}
		this.setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		// A new Data drops values added before parsing; a body that is not a composite throws
		// ClassCastException.
		this.data = new Data();
		this.data.parseMessage((SecsComposite)dataComponent);
	}
}
