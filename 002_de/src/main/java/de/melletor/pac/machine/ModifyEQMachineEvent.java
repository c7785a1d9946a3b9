/*
 * Edits an existing event. confirm passes the original event, the edited name and the id as a long
 * CEID to the device communication, and calls cancel only after success. On failure the error goes
 * to ErrorManager first, and then a localized message with the values is shown.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUserManager;
import de.melletor.uiControl.UiAction;
import de.melletor.util.error.ErrorManager;

public class ModifyEQMachineEvent extends CreateEQMachineItemView {

	private static final long serialVersionUID = 3558774815232102038L;
	private final static String RB_MODIFY_EVENT_FAILED = "ModifyEQMachineEvent.ModifyEventFailed";

	/**
	 * The event being replaced. It is handed to modifyEvent unchanged.
	 */
	private final EQMachineEvent _originalEvent;
	
	public ModifyEQMachineEvent(ZString name, ZLong ceid, ZMethodInvoker invoker, DeviceCommunication deviceComm,
			EQMachineEvent originalEvent) {
		super(name, ceid, invoker, deviceComm);
		
		_originalEvent = originalEvent;

	}

	@Override
	public @UiAction void confirm() {
		try {

			// The CEID is read as a long, while the alarm and report views use int ids.
			deviceComm.modifyEvent(_originalEvent, name.getStringValue(), id.getValue().longValue());

			cancel();
		} catch (Throwable e) {
			ErrorManager.handleError(e, this);
			PacUserManager.getPacUserManager().showErrorMessage(invoker, "Error", PacI18n.localize(RB_MODIFY_EVENT_FAILED,
					(name.getStringValue()),  id.getValue().longValue(), e.getMessage()));
		}

	}

}
