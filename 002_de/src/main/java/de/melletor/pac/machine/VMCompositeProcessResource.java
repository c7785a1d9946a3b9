/*
 * View model for a composite process resource that shows its child resources as a single-selection
 * list and offers create and delete actions on them. Both create actions propose a numbered
 * default name in an input dialog. They reject a name the composite already holds, and otherwise
 * add a new plain or composite child. Deletion takes the element selected in the same wrapper the
 * view gets from getAttrProcessResources, asks for confirmation and removes that child by name.
 * Any Throwable in an action is caught and shown in a modal message.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

import java.io.Serializable;

public class VMCompositeProcessResource extends VMProcessResource implements Serializable, ZCompositeModel {

	/**
	 * Version Id for Serializable class
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Keys passed to PacI18n.localize for dialog prompts and error texts; the PROCRESOURCE or
	 * RESOURCE key and the EXISTS key go before and after the name in the duplicate-name message.
	 */
	private static final String VMCOMPPRORES_TYPE_PROCRESOURCE = "VMCompositeProcessResource.TYPE_PROCRESOURCE";
	private static final String VMCOMPPRORES_PROCRESOURCE = "VMCompositeProcessResource.PROCRESOURCE";
	private static final String VMCOMPPRORES_EXISTS = "VMCompositeProcessResource.EXISTS";
	private static final String VMCOMPPRORES_OP_ADDPROCRESOURCE = "VMCompositeProcessResource.OP_ADDPROCRESOURCE";
	private static final String VMCOMPPRORESOURCE = "VMCompositeProcessResource.RESOURCE";
	private static final String VMCOMPPRORES_OP_ADDCOMPPROCRESOURCE = "VMCompositeProcessResource.OP_ADDCOMPPROCRESOURCE";
	
	/**
	 * Static, so every instance and both create methods share one counter. It advances on each
	 * create call even when the dialog is then rejected: the first call yields ProcessResource100,
	 * and a following composite create yields CompProcessRes101.
	 */
	private static int _resCount = 100;
	
	private ZSingleSelectionListWrapper _selectableProcessResources;
	
	/**
	 * The model's process resource list is cast to a raw ZListModel and wrapped once, so the
	 * selection state lives in this view model for its lifetime.
	 */
	public VMCompositeProcessResource(CompositeProcessResource model) {
		super(model);
		ZListModel<ZModel> processResources = (ZListModel) model.getAttrProcessResources();
		_selectableProcessResources = new ZSingleSelectionListWrapper(processResources);
	}

	CompositeProcessResource getCompositeProcessResource() {
		return (CompositeProcessResource)model;
	}

	public ZModel getAttrProcessResources() {
		return _selectableProcessResources;
	}

	public void doMthdCreateProcessResource(ZMethodInvoker invoker) {
		try {
			logInfo("create MachineResource triggered");
			ZString name = new ZString("ProcessResource" + _resCount++);
			PacInputDialog dialog = new PacInputDialog(invoker, PacI18n.localize("REQUEST"), ZConstantString.getConstant(PacI18n.localize(VMCOMPPRORES_TYPE_PROCRESOURCE)), name, 1);
			// Invalid dialog input ends the action with no change to the model.
			if (!dialog.isInputValid()) {
				return;
			}
			// The name is read back from the ZString after the dialog, so the lookup and the new
			// child use whatever value the dialog left in it; a null lookup means the name is
			// free.
			if (getCompositeProcessResource().getProcessResource(name.getStringValue()) == null) {
				ProcessResource res = new ProcessResource(name.getStringValue(), getCompositeProcessResource());
				getCompositeProcessResource().addProcessResource(res);
				return;
			}
			ZString modalMessage = new ZString(PacI18n.localize(VMCOMPPRORES_PROCRESOURCE) + name.getStringValue() + PacI18n.localize(VMCOMPPRORES_EXISTS));
			new PacModalMessage(invoker, "ERROR", modalMessage, 3);
			return;
			
		} catch (Throwable e) {
			// Nothing is rethrown; the message names this composite and the caught exception.
			new PacModalMessage(invoker, "Exception",ZConstantString.getConstant(PacI18n.localize(VMCOMPPRORES_OP_ADDPROCRESOURCE) + getCompositeProcessResource().getName() + PacI18n.localize("WITH_EXCEPTION") + e),3);
		}
	}

	/**
	 * Create a new Composite ProcessResource and add it to this composite
	 */
	public void doMthdCreateCompositeProcessResource(ZMethodInvoker invoker) {
		try {
			ZString name = new ZString("CompProcessRes" + _resCount++);
			PacInputDialog dialog = new PacInputDialog(invoker, PacI18n.localize("REQUEST"), ZConstantString.getConstant(PacI18n.localize(VMCOMPPRORES_TYPE_PROCRESOURCE)), name, 1);
			if (!dialog.isInputValid()) {
				return;
			}
			if (getCompositeProcessResource().getProcessResource(name.getStringValue()) == null) {
				// Same flow as doMthdCreateProcessResource, but the child is itself a
				// CompositeProcessResource, so composites can nest; the duplicate check uses the
				// same getProcessResource lookup.
				ProcessResource res = new CompositeProcessResource(name.getStringValue(), getCompositeProcessResource());
				getCompositeProcessResource().addProcessResource(res);
				return;
			}
			ZString modalMessage = new ZString(PacI18n.localize(VMCOMPPRORESOURCE) + name.getStringValue() + PacI18n.localize(VMCOMPPRORES_EXISTS));
			new PacModalMessage(invoker, "ERROR", modalMessage, 3);
			return;
		} catch (Throwable e) {
			new PacModalMessage(invoker, "Exception", new ZString(PacI18n.localize(VMCOMPPRORES_OP_ADDCOMPPROCRESOURCE)+ getCompositeProcessResource().getName() + PacI18n.localize("WITH_EXCEPTION") + e),3);
		}

	}

	/**
	 * Delete selected process resource
	 */
	public void doMthdDeleteProcessRecoues(ZMethodInvoker invoker)
	{
		try {
			// The cast expects only ProcessResource elements in the list; a null selection is
			// answered with a message and leaves the model unchanged.
			ProcessResource resource = (ProcessResource)_selectableProcessResources.getSelectedElement();
			// return on invalid selection
			if ( resource == null ){
				new PacModalMessage(invoker, "Delete Process Resource",
						ZConstantString.getConstant(("Not a valid selection!")),
						3);
				return;
			}
			// The name is kept because removal below goes by name, not by object reference.
			String resourceName = resource.getName();
			// ask for deletion of the resource
			PacInputDialogOk inputDialog = new PacInputDialogOk(invoker,"Delete Process Resource",
					ZConstantString.getConstant(PacI18n.localize("DELETE") + resourceName + PacI18n.localize("ARE_YOU_SURE")),
					1);
			// Declining the confirmation returns with the resource still in place.
			if (!inputDialog.isInputValid()) {
				return;
			}
			// delete resource from the model
			((CompositeProcessResource)this.getModel()).removeProcessResource(resourceName);
		}
		catch (Throwable e) {
			// The error goes to ErrorManager first, then its message is shown to the user.
			ErrorManager.handleError(e, this);
			new PacModalMessage(invoker, "Delete Process Resource",
					ZConstantString.getConstant("Delete ProcessResource failed: " + e.getMessage()),3);
		}
	}

	
	/**
	 * Uses the runtime class name, so a subclass gets its own view design without overriding this.
	 */
	public String  getViewDesign(){
		return this.getClass().getName();
	}
}
