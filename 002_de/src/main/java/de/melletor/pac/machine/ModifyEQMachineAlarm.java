/*
 * Edits an existing alarm. confirm sends the original alarm together with the edited name and
 * integer id to the device communication. It calls cancel only if that succeeds. On any Throwable
 * it shows a localized error naming the values and the exception message, then passes the error to
 * ErrorManager.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUserManager;
import de.melletor.uiControl.UiAction;
import de.melletor.util.error.ErrorManager;

public class ModifyEQMachineAlarm extends CreateEQMachineItemView {

	private static final long serialVersionUID = 8548465634267889257L;
	private final static String RB_MODIFY_ALARM_FAILED = "ModifyEQMachineAlarm.ModifyAlarmFailed";

	/**
	 * The alarm being changed. It is passed unchanged to modifyAlarm so the device side can
	 * identify it.
	 */
	private final EQMachineAlarm _originalAlarm;

	public ModifyEQMachineAlarm(ZString name, ZInteger id, ZMethodInvoker invoker, DeviceCommunication deviceComm,
			EQMachineAlarm originalAlarm) {

		super(name, id, invoker, deviceComm);
		_originalAlarm = originalAlarm;
	}

	@Override
	public @UiAction void confirm() {
		try {

			deviceComm.modifyAlarm(_originalAlarm, name.getStringValue(), id.getValue().intValue());

			cancel();

		} catch (Throwable e) {
			PacUserManager.getPacUserManager().showErrorMessage(invoker, "Error",
					PacI18n.localize(RB_MODIFY_ALARM_FAILED, name.getStringValue(), id.getValue().intValue(), e.getMessage()));

			ErrorManager.handleError(e, this);

		}

	}
}
