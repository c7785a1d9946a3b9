/*
 * Edits a trace report. The constructor copies the original's name, trace id, sample count, group
 * size and sample period into editable fields. confirm sends them with the original report to the
 * device communication, and calls cancel only on success. The sample period is shown in seconds
 * when the machine is set to centiseconds, and confirm turns it back into an integer count.
 */
package de.melletor.pac.machine;

import java.math.BigDecimal;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUserManager;
import de.melletor.uiControl.UiAction;
import de.melletor.uiControl.UiAttribute;
import de.melletor.util.error.ErrorManager;

public class ModifyEQMachineTraceReport extends CreateEQMachineItemView {

	private static final long serialVersionUID = 1L;
	
	private final static String RB_MODIFY_TRACEREPORT_FAILED = "ModifyEQMachineTraceReport.ModifyTraceReportFailed";

	private final ZNumber _samplePeriod;
	private final ZInteger _numberOfSamples, _groupSize;
	/**
	 * Fixed at construction from the machine's configuration. confirm relies on it to choose the
	 * same unit the constructor chose.
	 */
	private final boolean _useCentiseconds;

	private final EQMachineTraceReport _originalReport;

	public ModifyEQMachineTraceReport(EQMachineTraceReport originalReport, ZMethodInvoker invoker,
			DeviceCommunication deviceComm) {
		
		super(new ZString(originalReport.getName()), new ZInteger(originalReport.getTraceIdInt()), invoker, deviceComm);
		_originalReport = originalReport;
		_numberOfSamples = new ZInteger(originalReport.getTotalSampleNr().getIntValue());
		_groupSize = new ZInteger(originalReport.getGroupSize().getIntValue());
		
		_useCentiseconds = PacConfig.getSecsTraceReportCentiSeconds(deviceComm.getMachine().getName());
		
		if (_useCentiseconds) {
			// Centiseconds are shown as seconds, so a stored 250 becomes 2.5.
			_samplePeriod = new ZFloat(originalReport.getSamplePeriod().getIntValue() / 100f);
		} else {
			_samplePeriod = new ZInteger(originalReport.getSamplePeriod().getIntValue());
		}
		
	}
	
	@UiAttribute 
	public ZModel getSamplePeriod() {
		return _samplePeriod;
	}
	
	@UiAttribute 
	public ZModel getNumberOfSamples() {
		return _numberOfSamples;
	}
	
	@UiAttribute 
	public ZModel getGroupSize() {
		return _groupSize;
	}

	@Override
	public @UiAction void confirm() {
		try {

			int samplePeriodInt;
			if (_useCentiseconds) {
				// Converting through Float.toString and BigDecimal shifts the decimal digits
				// exactly. This avoids float multiplication results just below a whole number,
				// which intValue would truncate. For example, 2.5 becomes "2.5", then 250. Digits
				// past two decimals are dropped, so 2.567 becomes 256.
				samplePeriodInt = new BigDecimal(Float.toString(_samplePeriod.getValue().floatValue())).movePointRight(2).intValue();
			} else {
				// Without centiseconds the field already holds an integer count.
				samplePeriodInt = _samplePeriod.getValue().intValue();
			}
			deviceComm.modifyTraceReport(_originalReport, name.getStringValue(), id.getValue().intValue(), 
					samplePeriodInt, _numberOfSamples.getIntValue(), _groupSize.getIntValue());

			cancel();

		} catch (Throwable e) {
			
			// Failures go to ErrorManager first, and then a localized message with the name, id
			// and exception text is shown.
			ErrorManager.handleError(e, this);
			PacUserManager.getPacUserManager().showErrorMessage(invoker, "Error", PacI18n.localize(RB_MODIFY_TRACEREPORT_FAILED, 
					name.getStringValue(), id.getValue().intValue(), e.getMessage()));

		}

	}
}
