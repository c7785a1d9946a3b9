/*
 * Dialog that creates an alarm through the device communication from the entered name and int id,
 * and enables the new alarm at once.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUserManager;
import de.melletor.uiControl.UiAction;
import de.melletor.util.error.ErrorManager;

public class CreateEQMachineAlarm extends CreateEQMachineItemView
{
	private static final long serialVersionUID = 8548465634267889257L;
	//
	//  Language blocks
	//
	private static final String VMDEV_COMM_OP_CREATALARM_FAILED = "CreateEQMachineAlarm.OP_CREATALARM_FAILED";

	public CreateEQMachineAlarm(ZString name, ZInteger id, ZMethodInvoker invoker, DeviceCommunication deviceComm)
	{
		super(name, id, invoker, deviceComm);
	}
	
	@Override
	@UiAction
	public void confirm()
	{
		try
		{
			// On success the dialog closes through cancel, which hides it from the thread's
			// session.
			EQMachineAlarm eqAlarm = deviceComm.createAlarm(name.getStringValue(), id.getValue().intValue());
			eqAlarm.setEnabled(true);
			cancel();
		}
		catch (Throwable e)
		{
			PacUserManager.getPacUserManager().showErrorMessage(invoker, "Error",
					PacI18n.localize(VMDEV_COMM_OP_CREATALARM_FAILED, 
							name.getStringValue(), id.getValue().intValue(), e.getMessage()));
			
			ErrorManager.handleError(e, this);
		}
	}
}
