/*
 * View model for an equipment alarm that forwards its attribute getters and its enable and disable
 * actions to the wrapped EQMachineAlarm, and keeps no state of its own.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;

public class VMEQMachineAlarm extends VMEQMachineItem<EQMachineAlarm> {

	/**
	 * Version Id for Serializable class
	 */
	private static final long serialVersionUID = 1L;

	public VMEQMachineAlarm(EQMachineAlarm model) {
		super(model);
	}

	public ZModel getAttrAlarmId() {
		return getEQMachineItem().getAttrAlarmId();
	}

	public ZModel getAttrAlarmSet() {
		return getEQMachineItem().getAttrAlarmSet();
	}
	
	public ZModel getAttrAlarmCode() {
		return getEQMachineItem().getAttrAlarmCode();
	}

	public ZModel getAttrAlarmText() {
		return getEQMachineItem().getAttrAlarmText();
	}

	public ZModel getAttrEnabled() {
		return getEQMachineItem().getAttrEnabled(); 
	}
	/**
	 * The invoker is not used; the model is enabled directly, with no dialog or error handling
	 * here.
	 */
	public void doMthdEnable(ZMethodInvoker invoker) {
		getEQMachineItem().doMthdEnable();
	}

	public void doMthdDisable(ZMethodInvoker invoker) {
		getEQMachineItem().doMthdDisable();
	}

	/**
	 * Returns a fixed name, so a subclass keeps this view design unless it overrides.
	 */
	public String getViewDesign() {
		return "de.melletor.pac.machine.VMEQMachineAlarm";
	}

}
