/*
 * Request that collects ECID items into one composite: the no-argument, single-ECID and collection
 * constructors start from an empty composite and append, while the message constructor adopts a
 * received body.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.Collection;

public class S2F13EquipmentConstantRequest extends S2F13EquipmentConstantRequestDto<S2F14EquipmentConstantData>{
	
	public S2F13EquipmentConstantRequest(){
		super();
		// Must be set before addECID, which casts getData to SecsComposite and adds to it.
		setData(new SecsComposite());
	}
	
	public S2F13EquipmentConstantRequest(SecsComponent<?> ecid){
		this();
		addECID(ecid);
	}
	
	public S2F13EquipmentConstantRequest(Collection<SecsComponent<?>> ecidList){
		this();
		for (SecsComponent<?> ecid : ecidList) {
			addECID(ecid);
		}
	}
	
	public S2F13EquipmentConstantRequest(SecsMessage message) throws ServiceException{
		// Skips the empty-composite setup, so a later addECID works only if the received body is a
		// composite.
		parseMessage(message);
	}
	

	public void addECID(SecsComponent<?> ecid){
		getVidList().add(ecid);
	}
	
	private SecsComposite getVidList(){
		return (SecsComposite)getData();
	}
}
