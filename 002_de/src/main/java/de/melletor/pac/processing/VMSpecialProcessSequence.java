/*
 * Lets a user append special processes to a special process sequence: after a rights check, a
 * selection dialog lists the controller's known special processes, and the chosen one's name is
 * added to the sequence. Name, machine and list attributes pass straight through to the wrapped
 * sequence.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.machine.SpecialProcess;
import de.melletor.pac.util.PacListSelection;
import de.melletor.util.error.ErrorManager;

public final class VMSpecialProcessSequence extends VMNamedViewableCopyableEditable {

	private static final long serialVersionUID = 1L;

	public VMSpecialProcessSequence(SpecialProcessSequence vm) {
		super(vm);
	}

	SpecialProcessSequence getSpecialProcess() {
		// Assumes the inherited model field holds a SpecialProcessSequence, such as the one given
		// to the constructor; any other type makes the cast throw.
		return (SpecialProcessSequence) model;
	}

	public void doMthdAddSpecialProcess(ZMethodInvoker m) {
		if (!ProcessAutomationController.checkRights(m, getClass(), "AddSpecialProcess")) {
			return;
		}
		try {
			PacListSelection d = new PacListSelection(m, "Input Dialog", ZConstantString
					.getConstant("Please select Special Process"), ProcessAutomationController
					.getProcessAutomationController().getProcessJobManager().getSpecialProcesses(),
					1);
			if (d.isInputValid()) {
				SpecialProcess sp = (SpecialProcess) d.getSelectedElement();
				// Only the name is stored in the sequence, not the SpecialProcess object.
				getSpecialProcess().addSpecialProcess(sp.getName());
			}
		} catch (Throwable e) {
			// Failures while building the dialog or adding the process are reported through
			// ErrorManager.
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	public ZModel getAttrName() {
		return getSpecialProcess().getAttrName();
	}

	public ZModel getAttrMachineTreeName() {
		return getSpecialProcess().getAttrMachineTreeName();
	}

	public ZModel getAttrMachineName() {
		return getSpecialProcess().getAttrMachineName();
	}

	public ZModel getAttrSpecialProcessList() {
		return getSpecialProcess().getAttrSpecialProcessList();
	}
}
