/*
 * Dialog that creates a report through the device communication from the entered name and int id.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUserManager;
import de.melletor.uiControl.UiAction;
import de.melletor.util.error.ErrorManager;

public class CreateEQMachineReport extends CreateEQMachineItemView
{
	private static final long serialVersionUID = 7807819221670102212L;
	//
	//  Language blocks
	//
	private static final String VMDEV_COMM_OP_CREAREPORT_FAILED = "CreateEQMachineReport.OP_CREAREPORT_FAILED";

	public CreateEQMachineReport(ZString name, ZInteger id, ZMethodInvoker invoker, DeviceCommunication deviceComm)
	{
		super(name, id, invoker, deviceComm);
	}

	@Override
	@UiAction
	public void confirm()
	{
		try
		{
			// The id is converted to an int; finishDialog runs only if createReport returns
			// without throwing.
			deviceComm.createReport(name.getStringValue(), id.getValue().intValue());
            finishDialog();
		}
		catch (Throwable e)
		{
			PacUserManager.getPacUserManager().showErrorMessage(invoker, "Error",
					PacI18n.localize(VMDEV_COMM_OP_CREAREPORT_FAILED, 
							name.getStringValue(), id.getValue().intValue(), e.getMessage()));
			ErrorManager.handleError(e, this);
		}
	}
}
