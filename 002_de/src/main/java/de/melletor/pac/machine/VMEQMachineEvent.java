/*
 * View model for an equipment event. It forwards attributes and enable/disable actions to the
 * wrapped EQMachineEvent and adds a selectable list of linked reports. The constructor wraps the
 * model's linked report list once, and the unlink action works on whatever the view has selected
 * in that wrapper. Simulation passes the event's name to the model's device communication.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.pac.users.PacUserManager;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VMEQMachineEvent extends VMEQMachineItem<EQMachineEvent> {

	/**
	 * Version Id for Serializable class
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the selection state for the linked reports; doMthdUnlinkReport reads it.
	 */
	private ZSingleSelectionListWrapper<EQMachineReport> selectableLinkedReports;

	private static Log LOG = LogFactory.getLog(VMEQMachineEvent.class);
	
	public VMEQMachineEvent(EQMachineEvent model) {
		super(model);
		ZKeyedList<EQMachineReport> linkedReportList = getEQMachineItem().getLinkedReports();
		selectableLinkedReports = new ZSingleSelectionListWrapper<EQMachineReport>(linkedReportList);
	}
	
	public ZModel getAttrEventId() {
		return getEQMachineItem().getAttrEventId();
	}
	
	public ZModel getAttrEnabled() {
		return getEQMachineItem().getAttrEnabled();
	}
	
	public ZModel getAttrSelectableLinkedReports() {
		return selectableLinkedReports;
	}
	
	public void doMthdEnable(ZMethodInvoker invoker) {
		getEQMachineItem().doMthdEnable();
	}

	public void doMthdDisable(ZMethodInvoker invoker) {
		getEQMachineItem().doMthdDisable();
	}

	public void doMthdUnlinkReport(ZMethodInvoker invoker) {
		// With nothing selected the action does nothing. A ServiceException from unlinking goes to
		// ErrorManager and is shown in an error dialog.
		EQMachineReport mr = (EQMachineReport) selectableLinkedReports.getSelectedElement();
		if ( mr != null ){
			try {
				getEQMachineItem().unlinkReport(mr);
			} catch (ServiceException e) {
				ErrorManager.handleError(e, this);
				PacUserManager.getPacUserManager().showErrorMessage(invoker, "Error", e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Reads the model's devComm field directly and asks it to simulate the event identified by
	 * this item's name.
	 */
	public void doMthdSimulate(ZMethodInvoker invoker) {
		((EQMachineEvent)getEQMachineItem()).devComm.simulateEQEvent(getEQMachineItem().getName());
	}
	
	public String getViewDesign() {
		return "de.melletor.pac.machine.VMEQMachineEvent";
	}

}
