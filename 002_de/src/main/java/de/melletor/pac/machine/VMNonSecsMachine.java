/*
 * Presents a machine without equipment communication to the UI by reusing every view attribute and
 * action of VMProcessMachine2, while recipe upload and equipment connection only show a modal
 * error. Both of these actions delegate to one private helper. It builds the message from a
 * localized error title and a localized text that takes the runtime simple class name of the
 * wrapped machine as parameter, so a subclass of NonSecsMachine is reported under its own name.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.opint.persistent.views.ViewLibraryEventListener;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.PacModalMessage;

public class VMNonSecsMachine extends VMProcessMachine2 implements
		ModelChangedListener, ViewLibraryEventListener
{
	// ***********************************
	// ************* FIELDS *************
	// ***********************************

	private static final long serialVersionUID = 1L;
	
	// ****************************************
	// *************** CONSTANTS **************
	// ****************************************
	
	private static final String TLF_NOT_SUPPORTED = "VMNonSecsMachine.OperationIsNotSupported";
	/**
	 * Both keys are looked up through PacI18n.localize each time the message is shown; neither is
	 * used directly as display text.
	 */
	private static final String ERROR_MESSAGE = "ERROR_MESSAGE";

	// ****************************************
	// ************* CONSTRUCTOR **************
	// ****************************************

	public VMNonSecsMachine(final NonSecsMachine model)
	{
		super(model);
	}

	// ****************************************
	// *************** METHODS ****************
	// ****************************************

	@Override
	public void doMthdUploadRecipe(final ZMethodInvoker invoker)
	{
		showUnsupportedOperationError(invoker);
	}

	public void doMthdConnectToEquipment(final ZMethodInvoker invoker)
	{
		showUnsupportedOperationError(invoker);
	}

	private void showUnsupportedOperationError(final ZMethodInvoker invoker)
	{
		// tell the user that this machine type does not support the operation
		new PacModalMessage(invoker,
			PacI18n.localize(ERROR_MESSAGE),
			ZConstantString.getConstant(PacI18n.localize(
				TLF_NOT_SUPPORTED,
				getMachine().getClass().getSimpleName())),
			3);
	}
}
