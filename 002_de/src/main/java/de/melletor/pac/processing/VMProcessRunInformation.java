/*
 * Presents a process run record to views: start and end time, job and recipe node pass straight
 * through, while the event and alarm lists are each wrapped once at construction for single
 * selection. Two actions connect the invoker to one of the record's two info models under the
 * STANDARD context, and the view design is keyed by this class's name.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public class VMProcessRunInformation extends VMNamedViewableCopyableEditable implements ZCompositeModel {
	public static final String VERSION = "";
	/**
	 * The record and both wrappers are transient and are set only in the constructor.
	 */
	private transient ProcessRunInformation processRunInformation;
	private transient ZSingleSelectionListWrapper processRunEvents;
	private transient ZSingleSelectionListWrapper processRunAlarms;

	public VMProcessRunInformation(ProcessRunInformation pri) {
		super(pri);
		setProcessRunInformation(pri);
		// The same variable is reused for the alarm list; each cast throws if its attribute is not
		// a list model.
		ZListModel l = (ZListModel) getProcessRunInformation().getAttrProcessRunEvents();
		processRunEvents = new ZSingleSelectionListWrapper(l);
		l = (ZListModel) getProcessRunInformation().getAttrProcessRunAlarms();
		processRunAlarms = new ZSingleSelectionListWrapper(l);
	}

	private void setProcessRunInformation(ProcessRunInformation pri) {
		processRunInformation = pri;
	}

	private ProcessRunInformation getProcessRunInformation() {
		return processRunInformation;
	}

	public ZModel getAttrProcessRunStartTime() {
		return getProcessRunInformation().getAttrProcessRunStartTime();
	}

	public ZModel getAttrProcessRunEndTime() {
		return getProcessRunInformation().getAttrProcessRunEndTime();
	}

	public ZModel getAttrProcessRunEvents() {
		return processRunEvents;
	}

	public ZModel getAttrProcessRunAlarms() {
		return processRunAlarms;
	}

	public ZModel getAttrProcessJob() {
		return getProcessRunInformation().getAttrProcessJob();
	}

	public ZModel getAttrRecipeTreeNode() {
		return getProcessRunInformation().getAttrRecipeTreeNode();
	}

	public void doMthdShowPRIData(ZMethodInvoker mi) {
		// Differs from doMthdShowPRIDataPers only in connecting getAttrTransInfo instead of
		// getAttrInfo.
		mi.connectModel(getProcessRunInformation().getAttrTransInfo(), new ZModelContext("STANDARD"));
	}

	public void doMthdShowPRIDataPers(ZMethodInvoker mi) {
		mi.connectModel(getProcessRunInformation().getAttrInfo(), new ZModelContext("STANDARD"));
	}
	
	@Override
	public String getViewDesign() {
		// The fully qualified class name, so a subclass gets this same design unless it overrides
		// the method.
		return VMProcessRunInformation.class.getName();
	}

}
