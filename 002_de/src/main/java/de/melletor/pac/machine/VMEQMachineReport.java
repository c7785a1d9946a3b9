/*
 * View model for an equipment report that pairs the EQMachineReport with a VMParameterValueSet
 * built from its value set and forwards show and export actions to it. Editing opens a
 * SelectSecsParameters dialog on a clone of the value set, with this object as its listener. The
 * valueChanged callback empties the report's value set, refills it from the edited set, logs it
 * and fires a ValueSet change so views refresh. Upload and delete call the equipment and report
 * failures through a blocking message dialog.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.deo.triggerprovider.secs.SecsControlImpl;
import de.melletor.pac.deo.triggerprovider.secs.SecsReport;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.parameter.VMParameterValueSet;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.PacUserMessage;
import de.melletor.pac.util.PacUserMessageBean;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;

public class VMEQMachineReport extends VMEQMachineItem<EQMachineReport> implements SelectSecsParameters.DialogListener{
	
	/**
	 * Version Id for Serializable class
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Built once in the constructor from the report's value set; the show and export calls and the
	 * ValueSet attribute all go through it.
	 */
	private VMParameterValueSet _vmParameterValueSet;


	public VMEQMachineReport(EQMachineReport model) {
		super(model);
		_vmParameterValueSet = new VMParameterValueSet(getEQMachineItem().getValueSet());
	}

	public ZModel getAttrReportId() {
		return getEQMachineItem().getAttrReportId();
	}

	public ZModel getAttrValueSet() {
		return _vmParameterValueSet.getAttrParameterValueList();
	}

	public void doMthdShow(ZMethodInvoker invoker) {
		_vmParameterValueSet.doMthdShow(invoker);
	}

	public void doMthdZTypeXmlExport(ZMethodInvoker invoker) throws Exception {
		_vmParameterValueSet.doMthdZTypeXmlExport(invoker);
	}
	
	public void doMthdPacXmlExport(ZMethodInvoker invoker) throws Exception {
		_vmParameterValueSet.doMthdPacXmlExport(invoker);
	}

	public ZModel getAttrStore() {
		return getEQMachineItem().getAttrStore();
	}
	
	public ZModel getAttrCalculate() {
		return getEQMachineItem().getAttrCalculate();
	}

	public void doMthdSecsUpload(ZMethodInvoker invoker) {
		try {
			// A new SecsControlImpl is made for each upload with this report's machine. The result
			// is shown only if it is also a ZModel; otherwise nothing is displayed.
			SecsControlImpl secsControlImpl = new SecsControlImpl(getMachine());
			SecsReport uploadSecsReport = secsControlImpl.uploadSecsReport(getEQMachineItem().getName());
			if ( uploadSecsReport instanceof ZModel ){
				invoker.connectModel((ZModel) uploadSecsReport, new ZModelContext("STANDARD", true));
			}
		} catch (Exception e) {
			ErrorManager.handleError(e, this);
			showErrorMessage(invoker, e.getLocalizedMessage());
		}
	}

	
	/**
	 * private helper method to handle modal message
	 */
	private void showErrorMessage(ZMethodInvoker invoker, String text) {
		// waitReturn blocks until the message is answered, and only then is it disconnected, so
		// the caller continues after the user has seen the error.
		PacUserMessageBean messageBean = new PacUserMessageBean();
		messageBean.setErrorMessage(text);
		PacUserMessage message = new PacUserMessage(null, messageBean);
		invoker.connectModel(message, new ZModelContext("STANDARD", true));
		message.waitReturn();
		invoker.disconnectModel(message);
	}

	public void doMthdDeleteReportAtEquipment(ZMethodInvoker invoker) {
		try {
			// A ServiceException from deleting at the equipment is shown through showErrorMessage,
			// which blocks until the user dismisses it.
			getEQMachineItem().delete();
		} catch (ServiceException e) {
			ErrorManager.handleError(e, this);
			showErrorMessage(invoker, e.getLocalizedMessage());
		}
	}
	

	/**
	 * Start Editing of Report
	 */
	public void doMthdEdit(ZMethodInvoker invoker){
		EQMachineReport eqMachineReport = getEQMachineItem();
		ParameterValueSet pvs = eqMachineReport.getValueSet();
		String reportDescription = PacI18n.localize("VMEQMachineReport.EditReportDescription", eqMachineReport.getReportIdInt(), eqMachineReport.getName());
		// The dialog edits a clone, so the report's own value set changes only when valueChanged
		// applies the result.
		SelectSecsParameters toShow = new SelectSecsParameters(getMachine(),(ParameterValueSet)pvs.getClone(),reportDescription , invoker, this);
		invoker.connectModel(toShow,new ZModelContext("STANDARD",true));
		// will block until user has confirmed or cancelled.
		toShow.waitForInput();
	}


	/**
	 * Retrieve the machine from the (equipment) report 
	 */
	private Machine getMachine(){
		// Follows the report to its device communication and from there to the machine; upload and
		// edit both use it.
		return getEQMachineItem().getDeviceCommunication().getMachine();
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.machine.SelectSecsParameters.DialogListener#valueChanged(de.melletor.pac.parameter.ParameterValueSet)
	 */
	public void valueChanged(ParameterValueSet pvs) {

		// clear the current value set.
		ParameterValueSet valueSet = getEQMachineItem().getValueSet();
		// Clearing before inserting makes the value set equal to the edited set instead of merging
		// the new values with the old ones.
		valueSet.removeAllParameterValues();

		// add the updated values
		valueSet.insertParameterValueSet(pvs);
		
		// Logs the report's name and numeric ID, then each parameter name from the edited set pvs.
		getLogger().debug(String.format("Modified EQMachineReport '%s' (ID: %d). New ValueSet:",
										getEQMachineItem().getName(),
										getEQMachineItem().getReportIdInt()));
		ZList<ParameterValue> attrParameterValueList = pvs.getAttrParameterValueList();
		for (ParameterValue parameterValue : attrParameterValueList) {
			getLogger().debug(parameterValue.getName());
		}
		
		// Fire change to update view, just the attribute name.
		fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, "ValueSet"));
	}
		
	public String getViewDesign() {
		return "de.melletor.pac.machine.VMEQMachineReport";
	}
	
}
