/*
 * Read-only list over an equipment event's linked reports that also relays their change
 * notifications. Each list call fetches the linked report list from the event again, so the
 * adapter reflects the event's current list. modelInitialize registers this adapter as a listener
 * on that list, and modelCleanup removes it. While it is registered, each change is copied with
 * this adapter as its source and fired to the adapter's own listeners.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.uiManager.ModelLifecycleAware;

import java.util.Enumeration;

public class VMEQMachineEventListAdapter extends ZComplexType implements ZListModel<EQMachineReport>, ModelLifecycleAware, ModelChangedListener {

	/**
	 * Version Id for Serializable class
	 */
	private static final long serialVersionUID = 1L;

	private ZModel _baseModel;

	public VMEQMachineEventListAdapter(EQMachineEvent eqme) {
		super(ZConstantString.getConstant(eqme.getName()));
		_baseModel = eqme;
	}

	private EQMachineEvent getEQMachineEvent() {
		return (EQMachineEvent)_baseModel;
	}

	public Enumeration<EQMachineReport> elements() {
		return getLinkedReports().elements();
	}

	private ZKeyedList<EQMachineReport> getLinkedReports() {
		return getEQMachineEvent().getLinkedReports();
	}

	public int getElementCount() {
		return getLinkedReports().getElementCount();
	}

	@SuppressWarnings("unchecked")
	public EQMachineReport getElementAt(int index) {
		// Cast to the report type, matching the element type of the keyed list.
		return (EQMachineReport)getLinkedReports().getElementAt(index);
	}
	
	public void modelInitialize() {
		// The null check lets initialization pass when the event has no linked report list yet.
		if (getLinkedReports() != null)
			getLinkedReports().addModelChangedListener(this);
	}

	public void modelCleanup() {
		if (getLinkedReports() != null)
		getLinkedReports().removeModelChangedListener(this);
	}

	/*
	 * ModelChangedListener Implementation
	 */
	
	public void modelChanged(ModelChangedEvent changedEvent) {
		// The event is copied, not forwarded, so listeners of this adapter see the adapter as the
		// source.
		ModelChangedEvent eventWithMeAsSource = changedEvent.getCopy(this);
		this.fireModelChangedEvent(eventWithMeAsSource);
	}

}
