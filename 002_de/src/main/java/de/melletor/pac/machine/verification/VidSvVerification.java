/*
 * Checks one status-variable VID per call by sending S1F3 with the VID as the only SVID and
 * examining the first SV of the S1F4 reply. A null or empty reply, or a failed request, records an
 * invalid VID. Otherwise checkForUnknownVid decides whether the VID exists. Only if it does,
 * isVidConvertable checks that the value fits the parameter definition.
 */
package de.melletor.pac.machine.verification;

import de.melletor.pac.machine.DeviceCommunication;
import de.melletor.pac.machine.EQMachineReport;
import de.melletor.pac.machine.EQMachineTraceReport;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.dto.S1F3SelectedEquipmentStatusRequest;
import de.melletor.services.secs.dto.S1F4SelectedEquipmentStatusData;
import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsDataItem;

import java.util.List;

public class VidSvVerification extends Verification<ParameterValue> {
	private List<EQMachineReport> _reportEnum;
	private List<EQMachineTraceReport> _traceReportEnum;

	public VidSvVerification(DeviceCommunication deviceCommunication, SecsService service, List<EQMachineReport> reportEnum,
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
			final SecsComponent<?> svid = SecsDataItem.createDataItem(getDataTypeForVID(), currentVid);
			final S1F3SelectedEquipmentStatusRequest request = new S1F3SelectedEquipmentStatusRequest((SecsComponent) svid);
			final S1F4SelectedEquipmentStatusData reply = _service.sendS1F3SelectedEquipmentStatusRequest(request);
			// A missing reply or an empty list is an error outright. When the list has an entry
			// but that entry is a zero-length item, the case goes to checkForUnknownVid instead.
			if (reply == null || reply.getData().getSize() == 0) {
				_logger.error("Verify VID '" + parameterDefinition.getSecsVID() + "': FAILED.");
				handleInvalidVid(verificationReport, parameterDefinition, _reportEnum, _traceReportEnum);
				return;
			}
			else {
				// Only the first SV is examined, matching the single SVID requested.
				final SecsComponent<?> svValue = reply.getData().getSV(0);
				if (!checkForUnknownVid(svValue, reply, parameterDefinition, verificationReport, _reportEnum, _traceReportEnum)) {
					return;
				}
				else if (!isVidConvertable(reply.buildMessage(), parameterDefinition)) {
					handleWrongVidType(svValue, verificationReport, parameterDefinition, _reportEnum, _traceReportEnum);
				}
			}
		}
		catch (ServiceException e) {
			// The exception goes only to the error handler, with no log line of its own here, and
			// the VID is recorded as invalid.
			ErrorManager.handleError(e, this);
			handleInvalidVid(verificationReport, parameterDefinition, _reportEnum, _traceReportEnum);
		}
	}
}
