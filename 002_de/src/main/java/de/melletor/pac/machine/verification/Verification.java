/*
 * Base for checking that SECS variable IDs configured on the host exist on the equipment and
 * deliver values in the expected format. The final list-verify walks the items and hands each one
 * to a subclass's single-item verify. It then advances the shared progress bar and turns it red
 * once the shared report holds any result. Subclasses query the equipment and then call
 * checkForUnknownVid. That method treats a zero-length reply item as a possibly unknown VID and
 * confirms it by defining a throwaway report through S2F33. Subclasses then call isVidConvertable
 * for the format check. Every finding goes through createVidResult, which also records which
 * reports and trace reports use the VID.
 */
package de.melletor.pac.machine.verification;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.pac.PacConfig;
import de.melletor.pac.machine.DeviceCommunication;
import de.melletor.pac.machine.EQMachineReport;
import de.melletor.pac.machine.EQMachineTraceReport;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.secs.zsecs.ZSecsConverter;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.MsgConverter;
import de.melletor.services.secs.SecsDataTypeConfig;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.dto.S2F33DefineReport;
import de.melletor.services.secs.dto.S2F34DefineReportAcknowledge;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.sml.SecsItemType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class Verification<T extends ZModel> {
	protected final Log _logger = LogFactory.getLog(getClass());

	protected final DeviceCommunication _deviceCommunication;
	protected final SecsService _service;
	protected final VerificationProgress _verificationProgress;
	/**
	 * Report ID used for the S2F33 probe; -1 means not yet chosen. It persists across probes, so
	 * later VIDs reuse it, and it only grows when the equipment answers that the ID is already
	 * taken.
	 */
	private int _dummyReportId = -1;

	public Verification(DeviceCommunication deviceCommunication, SecsService service, VerificationProgress verificationProgress) {
		_deviceCommunication = deviceCommunication;
		_service = service;
		_verificationProgress = verificationProgress;
	}

	/**
	 * Method for verifying a list of SECS VIDs
	 * 
	 * @param itemList The list of items to be verified
	 * @param verificationReport The report where the results will be stored
	 */
	public final void verify(List<T> itemList, VerificationReport verificationReport, String info) {
		// Each item advances the bar by exactly one step, whatever its outcome. Because the report
		// accumulates across items, once any finding exists the bar stays red for every later
		// item.
		for (T item : itemList) {
			verify(item, verificationReport);
			_verificationProgress.increase(info);
			if (verificationReport.hasResults()) {
				_verificationProgress.setFail(true);
			}
		}
	}

	/**
	 * Method for verifying the SECS VID of an item.
	 */
	protected abstract void verify(T item, VerificationReport verificationReport);

	/**
	 * Returns true if the VID exists. A non-empty item, or one whose value list is null or
	 * non-empty, counts as existing without contacting the equipment again. Otherwise the VID is
	 * probed by defining report dummyReportId with just this VID. False is returned exactly when a
	 * result has been added to the report.
	 */
	protected boolean checkForUnknownVid(SecsComponent<?> secsComp, SecsSecondary reply, ParameterDefinition item, VerificationReport verificationReport,
	        List<EQMachineReport> reportEnum, List<EQMachineTraceReport> traceReportEnum) {
		final String secsVID = item.getSecsVID();
		if (secsComp.getSize() != 0 && (secsComp.getValueList() == null || secsComp.getValueList().size() != 0)) {
			_logger.info("Verify VID '" + secsVID + "' existing: OK.");
			return true;
		}
		else {
			final int dummyReportId = getDummyReportId();
			try {
				S2F33DefineReport defineReportRequest = new S2F33DefineReport();
				Collection<SecsComponent<?>> vidList = new ArrayList<SecsComponent<?>>();
				vidList.add(SecsDataItem.createDataItem(getDataTypeForVID(), secsVID));
				// The report ID is packed as a one-element long array in the item type that the
				// service's data-type configuration prescribes for RPTID.
				final SecsComponent<?> rptId = SecsDataItem.createDataItem(_service.getSecsDataTypeConfig().getTypeForRPTID(), new long[] { dummyReportId });
				defineReportRequest.addReport(rptId, vidList);
				final S2F34DefineReportAcknowledge defineReportReply = _service.sendS2F33DefineReport(defineReportRequest);
				final byte ackCode = defineReportReply.getDRAck();
				// SECS-II DRACK values: 0 accepted, 3 report ID already defined, 4 a VID does not
				// exist. Any other code says nothing about the VID and drops to the warning path
				// below.
				switch (ackCode) {
					case 0:
						// Acceptance proves the VID exists, and the probe report is deleted again
						// so the equipment is not left holding it.
						_service.deleteReport(dummyReportId);
						_logger.info("Verify VID '" + secsVID + "' existing: OK.");
						return true;
					case 3:
						// The ID is taken, so try the next one; for example, with ID 12 taken the
						// retry defines 13. The retry passes the S2F34 acknowledge as reply, so a
						// warning from that call shows the acknowledge rather than the original
						// data reply.
						_dummyReportId++;
						return checkForUnknownVid(secsComp, defineReportReply, item, verificationReport, reportEnum, traceReportEnum);
					case 4:
						_logger.error("Verify VID '" + secsVID + "': UNKNOWN.");
						handleInvalidVid(verificationReport, item, reportEnum, traceReportEnum);
						return false;
					default:
						// Unknown reply -> go on with message string handling
						break;
				}
			}
			catch (ServiceException e) {
				_logger.warn("Error defining report '" + dummyReportId + "':");
				// A send failure proves nothing either way, so control falls through to the
				// warning built from the original reply.
				ErrorManager.handleError(e, this);
				// Unknown reply -> go on with message string handling
			}
			// Reached for unexpected DRACK codes and for send failures. The VID is reported only
			// as a warning, carrying the reply's SML text.
			final String relpyMessage = reply.buildMessage().getSML(false);
			_logger.warn("Verify VID '" + secsVID + "': UNKNOWN. Reply: " + relpyMessage + ".");
			handleUnknownVid(verificationReport, item, reportEnum, traceReportEnum, relpyMessage);
			return false;
		}
	}

	/**
	 * Chooses the probe report ID once and caches it. A configured positive ID wins; otherwise the
	 * ID is one above the highest report ID the device communication knows, so reports 5, 9 and 7
	 * give 10. With the property at its default of 0 and no reports, the result is 1.
	 */
	private int getDummyReportId() {
		if (_dummyReportId > 0) {
			return _dummyReportId;
		}
		_dummyReportId = PacConfig.getIntProperty("SecsVidVerification.DummyReportId", 0);
		if (_dummyReportId <= 0) {
			Enumeration<EQMachineReport> reportsEnum = _deviceCommunication.getReportsEnum();
			while (reportsEnum.hasMoreElements()) {
				int tmpRptId = reportsEnum.nextElement().getReportIdInt();
				if (tmpRptId > _dummyReportId) {
					_dummyReportId = tmpRptId;
				}
			}
			_dummyReportId++;
		}
		return _dummyReportId;
	}

	protected void handleInvalidVid(VerificationReport verificationReport, ParameterDefinition parameterDefinition, List<EQMachineReport> reportEnum,
	        List<EQMachineTraceReport> traceReportEnum) {
		createVidResult(verificationReport, parameterDefinition, reportEnum, traceReportEnum, VidVerificationResult.Type.ERROR, "Invalid VID");
	}

	private void handleUnknownVid(VerificationReport verificationReport, ParameterDefinition parameterDefinition, List<EQMachineReport> reportEnum,
	        List<EQMachineTraceReport> traceReportEnum, String messageAsSml) {
		createVidResult(verificationReport, parameterDefinition, reportEnum, traceReportEnum, VidVerificationResult.Type.WARNING, "SECS secondary: " + messageAsSml);
	}

	protected void handleWrongVidType(SecsComponent<?> svValue, VerificationReport verificationReport, ParameterDefinition parameterDefinition,
	        List<EQMachineReport> reportEnum, List<EQMachineTraceReport> traceReportEnum) {
		_logger.warn("Verify VID '" + parameterDefinition.getSecsVID() + "': FAILED - wrong data format - expected=" + parameterDefinition.getSecsDataType()
		        + ", actual=" + svValue.getClass().getSimpleName());
		createVidResult(verificationReport, parameterDefinition, reportEnum, traceReportEnum, VidVerificationResult.Type.ERROR, "Invalid VID data format");
	}

	/**
	 * Builds one result per call and adds it to the report. The VID string is compared with equals
	 * against the VID of every parameter value in each report's value set and each trace report's
	 * definition, and every match adds that report as a reference.
	 */
	private void createVidResult(VerificationReport verificationReport, ParameterDefinition parameterDefinition, List<EQMachineReport> reportEnum,
	        List<EQMachineTraceReport> traceReportEnum, VidVerificationResult.Type type, String message) {
		final String invalidSecsVid = parameterDefinition.getSecsVID();
		VidVerificationResult vidResult = new VidVerificationResult(parameterDefinition);
		vidResult.setResultType(type, message);

		// collect reports and trace reports referencing the VID
		for (EQMachineReport report : reportEnum) {
			for (int j = 0; j < report.getValueSet().getSize(); j++) {
				ParameterValue pv = report.getValueSet().getParameterValue(j);
				String vid = pv.getParameterDefinition().getSecsVID();
				if (vid.equals(invalidSecsVid)) {
					vidResult.addReportReference(report);
					_logger.debug("Report '" + report.getName() + "' has VID '" + invalidSecsVid + "' with " + type + " assigned");
				}
			}
		}

		for (EQMachineTraceReport traceReport : traceReportEnum) {
			for (int j = 0; j < traceReport.getReportDefinition().getSize(); j++) {
				ParameterValue pv = traceReport.getReportDefinition().getParameterValue(j);
				String vid = pv.getParameterDefinition().getSecsVID();
				if (vid.equals(invalidSecsVid)) {
					vidResult.addTraceReportReference(traceReport);
					_logger.debug("Trace Report '" + traceReport.getName() + "' has VID '" + invalidSecsVid + "' with " + type + " assigned");
				}
			}
		}
		verificationReport.addInvalidVid(vidResult);
	}

	/**
	 * The registered VID type, defaulting to U4, is used only when the service has no data-type
	 * configuration; otherwise the configuration's VID type wins.
	 */
	protected SecsItemType getDataTypeForVID() {
		final SecsDataItem.ItemName itemName = SecsDataItem.ItemName.VID;
		final SecsItemType defaultType = SecsItemType.U4;
		final SecsItemType dataType = SecsDataItem.getDataType(itemName, defaultType);
		final SecsDataTypeConfig secsDataTypeConfig = _service.getSecsDataTypeConfig();
		if (secsDataTypeConfig == null) {
			return dataType;
		}

		return secsDataTypeConfig.getTypeForVID();
	}

	/**
	 * Verification if the value of SV/DV/EC matches the VID
	 */
	protected boolean isVidConvertable(SecsMessage secsMessage, ParameterDefinition parameterDefinition) {
		final ZSecsMsg zMsg;
		zMsg = MsgConverter.convertToZSecsMsg(secsMessage);
		// Relies on the reply body being a list whose first element holds the value. Success means
		// that element could be converted into a fresh value created from the definition.
		ZListModel data = (ZListModel) zMsg.getData();
		return ZSecsConverter.secsDataToValue(data.getElementAt(0), parameterDefinition.createValue());
	}
}
