/*
 * Generic base view model for equipment items that returns the wrapped model as its type T and
 * offers a synchronize action.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.users.PacUserManager;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;

public class VMEQMachineItem<T extends EQMachineItem> extends VMNamedViewableCopyableEditable {

	/**
	 * Version Id for Serializable class
	 */
	private static final long serialVersionUID = 1L;

	public VMEQMachineItem(T model) {
		super(model);
	}

	@SuppressWarnings("unchecked")
	protected T getEQMachineItem() {
		// Unchecked cast of the inherited model field; it relies on that field holding the T given
		// to the constructor.
		return (T)model;
	}

	public void doMthdSynchronize(ZMethodInvoker invoker) {
		try {
			// A ServiceException goes to ErrorManager and is shown in an error dialog instead of
			// being thrown.
			getEQMachineItem().synchronize();
		} catch (ServiceException e) {
			ErrorManager.handleError(e, this);
			PacUserManager.getPacUserManager().showErrorMessage(invoker, "Error", e.getLocalizedMessage());
		}
	}

}
