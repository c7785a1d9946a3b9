/*
 * Adapts a process job tree node as a list model: a leaf node lists its own process jobs, any
 * other node falls back to the inherited tree-node listing, and listener registration follows the
 * same split. It also offers a rights-checked action that asks the user for a process group name
 * and completes the job on the node's machine under that name.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMPacTreeNodeListAdapter;
import de.melletor.pac.machine.ProcessMachine;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

import java.io.Serializable;

public class VMProcessJobTreeNodeListAdapter extends VMPacTreeNodeListAdapter implements Serializable, ZListModel {
	private static final long serialVersionUID = 1L;
	public static final String VERSION = "";
	/**
	 * Transient, so this reference is not written during serialization.
	 */
	private transient ProcessJobTreeNode processJobTreeNode;

	public VMProcessJobTreeNodeListAdapter(ProcessJobTreeNode pjn) {
		super(pjn);
		setProcessJobTreeNode(pjn);
	}

	private void setProcessJobTreeNode(ProcessJobTreeNode pjn) {
		processJobTreeNode = pjn;
	}

	private ProcessJobTreeNode getProcessJobTreeNode() {
		return processJobTreeNode;
	}

	@Override
	public ZModel getElementAt(int i) {
		// The leaf test runs on every call, so the source of the elements follows the node's
		// current leaf state.
		if (getProcessJobTreeNode().isLeaf()) {
			return getProcessJobTreeNode().getProcessJobAt(i);
		} else {
			return super.getElementAt(i);
		}
	}

	@Override
	public int getElementCount() {
		if (getProcessJobTreeNode().isLeaf()) {
			return getProcessJobTreeNode().getProcessJobCount();
		} else {
			return super.getElementCount();
		}
	}

	@Override
	public void unregisterAtListModel() {
		// Must take the same branch as registerAtListModel, otherwise the listener is removed from
		// a model it was never added to.
		if (getProcessJobTreeNode().isLeaf()) {
			getProcessJobTreeNode().getAttrProcessJobs().removeModelChangedListener(this);
		} else {
			super.unregisterAtListModel();
		}
	}

	@Override
	public void registerAtListModel() {
		if (getProcessJobTreeNode().isLeaf()) {
			getProcessJobTreeNode().getAttrProcessJobs().addModelChangedListener(this);
		} else {
			super.registerAtListModel();
		}
	}

	public void doMthdCompleteProcessJob(ZMethodInvoker mi) {
		if (!ProcessAutomationController.checkRights(mi, getClass(), "CompleteProcessJob")) {
			return;
		}
		ProcessJobTreeNode pjn = null;
		ProcessMachine pm = null;
		pjn = getProcessJobTreeNode();
		// Returns silently, with no message, when no node is set.
		if (pjn == null) {
			return;
		}
		pm = (ProcessMachine) pjn.getMachine();
		if (pm == null) {
			new PacModalMessage(mi, "Error", ZConstantString
					.getConstant("ProcessMachine does not exist!"),
					3);
			return;
		}
		// Suggested default, e.g. "ProcessGroup@3" when the counter returns 3; temp is handed to
		// the dialog and its string value is read afterwards as the group name.
		ZString temp = new ZString("ProcessGroup@" + getProcessJobTreeNode().getProcessGroupCounter());
		PacInputDialog d = new PacInputDialog(mi, "Request", ZConstantString.getConstant(
				"Please insert name for process group:"), temp, 1);
		// Cancelled or invalid input ends the action before the machine is touched.
		if (!d.isInputValid()) {
			return;
		}
		try {
			pm.doCompleteProcessJob(temp.getStringValue());
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
		}
	}
}
