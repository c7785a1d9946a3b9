/*
 * Checks one equipment-constant VID per call by sending S2F13 with the VID as the only ECID. A
 * missing or empty S2F14 counts as an invalid VID. Otherwise the first returned ECV goes to
 * checkForUnknownVid and, if the VID exists, to isVidConvertable. Each failure path adds a result
 * to the report, tagged with the reports and trace reports given at construction.
 */
package de.melletor.pac.machine.verification;

import de.melletor.pac.machine.DeviceCommunication;
import de.melletor.pac.machine.EQMachineReport;
import de.melletor.pac.machine.EQMachineTraceReport;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.dto.S2F13EquipmentConstantRequest;
import de.melletor.services.secs.dto.S2F14EquipmentConstantData;
import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsDataItem;

import java.util.List;

public class VidEcVerification extends Verification<ParameterValue> {
	private List<EQMachineReport> _reportEnum;
	private List<EQMachineTraceReport> _traceReportEnum;

	public VidEcVerification(DeviceCommunication deviceCommunication, SecsService service, List<EQMachineReport> reportEnum,
	        List<EQMachineTraceReport> traceReportEnum, VerificationProgress verificationProgress) {
		super(deviceCommunication, service, verificationProgress);
		_reportEnum = reportEnum;
		_traceReportEnum = traceReportEnum;
	}

	@Override
	protected void verify(ParameterValue item, VerificationReport verificationReport) {
		final String currentVid = item.getSecsVID();
		final ParameterDefinition parameterDefinition = item.getParameterDefinition();
		try {
			_logger.info("Verify VID '" + currentVid + "'.");
			// The VID string becomes a data item in the configured VID type, the same type the
			// S2F33 probe uses.
			final SecsComponent<?> svid = SecsDataItem.createDataItem(getDataTypeForVID(), currentVid);
			final S2F13EquipmentConstantRequest request = new S2F13EquipmentConstantRequest((SecsComponent) svid);
			final S2F14EquipmentConstantData reply = _service.sendS2F13EquipmentConstantRequest(request);
			// Without any ECV there is nothing to probe, so this is an error rather than the
			// softer warning checkForUnknownVid may produce.
			if (reply == null || reply.getData().getSize() == 0) {
				_logger.error("Verify VID '" + parameterDefinition.getSecsVID() + "': FAILED.");
				handleInvalidVid(verificationReport, parameterDefinition, _reportEnum, _traceReportEnum);
				return;
			}
			else {
				final SecsComponent<?> ecValue = reply.getData().getECV(0);
				// Format is checked only for VIDs proven to exist; a false here means a result was
				// already recorded.
				if (!checkForUnknownVid(ecValue, reply, parameterDefinition, verificationReport, _reportEnum, _traceReportEnum)) {
					return;
				}
				else if (!isVidConvertable(reply.buildMessage(), parameterDefinition)) {
					handleWrongVidType(ecValue, verificationReport, parameterDefinition, _reportEnum, _traceReportEnum);
				}
			}
		}
		catch (ServiceException e) {
			// A failed request is recorded as an invalid VID after the error handler has seen it.
			_logger.warn("Verify VID '" + currentVid + "': FAILED.");
			ErrorManager.handleError(e, this);
			handleInvalidVid(verificationReport, parameterDefinition, _reportEnum, _traceReportEnum);
		}
	}
}
