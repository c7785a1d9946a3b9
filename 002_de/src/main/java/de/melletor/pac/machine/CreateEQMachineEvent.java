/*
 * Dialog that creates an event through the device communication from the entered name and a long
 * ceid.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUserManager;
import de.melletor.uiControl.UiAction;
import de.melletor.util.error.ErrorManager;

public class CreateEQMachineEvent extends CreateEQMachineItemView
{
	private static final long serialVersionUID = 3558774815232102038L;
	//
	//  Language blocks
	//
	private static final String VMDEV_COMM_OP_CREATEVENT_FAILED = "CreateEQMachineEvent.OP_CREATEVENT_FAILED";

	public CreateEQMachineEvent(ZString name, ZLong ceid, ZMethodInvoker invoker, DeviceCommunication deviceComm)
	{
		super(name, ceid, invoker, deviceComm);
	}

	@Override
	@UiAction
	public void confirm()
	{
		try
		{
			// The id is taken as a long here, where the alarm and report dialogs use an int;
			// finishDialog runs only if createEvent returns without throwing.
			deviceComm.createEvent(name.getStringValue(), id.getValue().longValue());
			finishDialog();
		}
		catch (Throwable e)
		{
			PacUserManager.getPacUserManager().showErrorMessage(invoker, "Error",
					PacI18n.localize(VMDEV_COMM_OP_CREATEVENT_FAILED, 
							name.getStringValue(), id.getValue().longValue(), e.getMessage()));
			ErrorManager.handleError(e, this);
		}

	}
}
