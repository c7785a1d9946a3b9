/*
 * Edits an existing report. confirm sends the original report, the edited name and the integer
 * report id to the device communication, and calls cancel only when that succeeds. Any Throwable
 * is passed to ErrorManager, and the user then sees a localized title and a message built from the
 * name, id and exception text.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUserManager;
import de.melletor.uiControl.UiAction;
import de.melletor.util.error.ErrorManager;

public class ModifyEQMachineReport extends CreateEQMachineItemView {

	private static final long serialVersionUID = 7807819221670102212L;
	/*
	 * #1: Name of the report
	 * #2: RPTID 
	 * #3: Exception message
	 */
	private final static String RB_MODIFY_REPORT_FAILED_ERROR_MSG = "ModifyEQMachineReport.ModifyReportFailed";

	/**
	 * The report being changed, passed unchanged to modifyReport.
	 */
	private final EQMachineReport _originalReport;

	public ModifyEQMachineReport(ZString name, ZInteger id, ZMethodInvoker invoker, DeviceCommunication deviceComm,
			EQMachineReport originalReport) {

		super(name, id, invoker, deviceComm);
		_originalReport = originalReport;
	}

	@Override
	public @UiAction void confirm() {
		try {

			deviceComm.modifyReport(_originalReport, name.getStringValue(), id.getValue().intValue());

			cancel();

		} catch (Throwable e) {

			ErrorManager.handleError(e, this);
			// Unlike the alarm and event views, the dialog title here is localized too.
			PacUserManager.getPacUserManager().showErrorMessage(invoker, PacI18n.localize("ERROR"),
					PacI18n.localize(RB_MODIFY_REPORT_FAILED_ERROR_MSG,
							(name.getStringValue()), id.getValue().intValue(), e.getMessage()));
		}

	}
}
