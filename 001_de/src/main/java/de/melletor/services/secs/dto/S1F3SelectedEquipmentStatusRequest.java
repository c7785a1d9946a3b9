/*
 * Request with a growable list of SVID items: the no-argument, single-SVID and collection
 * constructors start from an empty composite and append to it, while the message constructor takes
 * the body of a received message.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.Collection;

public class S1F3SelectedEquipmentStatusRequest extends S1F3SelectedEquipmentStatusRequestDto<S1F4SelectedEquipmentStatusData>{
	
	public S1F3SelectedEquipmentStatusRequest(){
		super();
		// The empty composite must be set before addSVID, which casts getData to SecsComposite and
		// adds to it.
		setData(new SecsComposite());
	}
	
	public S1F3SelectedEquipmentStatusRequest(SecsComponent<?> svid){
		this();
		addSVID(svid);
	}
	
	public S1F3SelectedEquipmentStatusRequest(Collection<SecsComponent<?>> svidList){
		this();
		for (SecsComponent<?> svid : svidList) {
			addSVID(svid);
		}
	}
	
	public S1F3SelectedEquipmentStatusRequest(SecsMessage message) throws ServiceException{
		// Skips the empty-composite setup; the data becomes the received body, so a later addSVID
		// throws ClassCastException if that body is not a composite.
		parseMessage(message);
	}
	

	public void addSVID(SecsComponent<?> svid){
		getVidList().add(svid);
	}
	
	private SecsComposite getVidList(){
		return (SecsComposite)getData();
	}
}
