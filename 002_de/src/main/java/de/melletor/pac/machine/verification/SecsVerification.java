/*
 * Runs one full comparison of the machine's configured SECS data against the equipment. It gathers
 * the events, the alarms, and the status, data and equipment-constant VIDs, then sizes the shared
 * progress for all of them. The event, alarm and VID checks then run in that order. Every check
 * receives the same VerificationReport and VerificationProgress passed in by the caller, so one
 * report collects the findings of a whole run.
 */
package de.melletor.pac.machine.verification;

import de.melletor.pac.machine.DeviceCommunication;
import de.melletor.pac.machine.EQMachineAlarm;
import de.melletor.pac.machine.EQMachineEvent;
import de.melletor.pac.machine.EQMachineReport;
import de.melletor.pac.machine.EQMachineTraceReport;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.secs.SecsParameterProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecsVerification {

    /**
     * This report is shared by every sub-verification created below; the event and alarm checks
     * add their failures to it.
     */
    private final VerificationReport _verificationReport;
    private final DeviceCommunication _deviceCommunication;
    private final Machine _machine;
    private final VerificationProgress _verificationProgress;
    private final Log _logger = LogFactory.getLog(getClass());

    public SecsVerification(DeviceCommunication deviceComm, Machine machine, VerificationReport verificationReport, VerificationProgress verificationProgress) {
        _verificationReport = verificationReport;
        _machine = machine;
        _deviceCommunication = deviceComm;
        _verificationProgress = verificationProgress;
    }

    public void verify() {

        SecsParameterProvider provider = new SecsParameterProvider(_machine);
        List<ParameterValue> svVids = provider.getSecsSVs();
        List<ParameterValue> dvVids = provider.getSecsDVs();
        List<ParameterValue> ecVids = provider.getSecsECs();

        // Collections.list copies the report and trace report enumerations once, and the same
        // lists are handed to each VID verifier, so all three VID checks see the same sets.
        List<EQMachineReport> reportEnum = Collections.list(_deviceCommunication.getReportsEnum());
        List<EQMachineTraceReport> traceReportEnum = Collections.list(_deviceCommunication.getTraceReportsEnum());

        ArrayList<EQMachineEvent> eventArray = Collections.list(_deviceCommunication.getEventsEnum());
        ArrayList<EQMachineAlarm> alarmArray = Collections.list(_deviceCommunication.getAlarmsEnum());

        // Each item counts as one progress step. For example, 3 events, 2 alarms, 5 ECs, 4 SVs and
        // 1 DV give maxSteps = 3 + 2 + 10 = 15.
        int svEcDvCount = ecVids.size() + svVids.size() + dvVids.size();
        int maxSteps = eventArray.size() + alarmArray.size() + svEcDvCount;

        // The progress must be initialised before any sub-verification runs, because they all
        // share this one instance.
        _verificationProgress.init(maxSteps);

        _logger.info("Events to verify: " + eventArray.size());
        _logger.info("Alarms to verify: " + alarmArray.size());
        _logger.info("VIDs to verify: " + svEcDvCount);

        verifyEvents(eventArray);
        verifyAlarms(alarmArray);
        verifyVids(svVids, ecVids, dvVids, reportEnum, traceReportEnum);
    }

    private void verifyAlarms(List<EQMachineAlarm> alarms) {
        AlarmVerification alarmVerification = new AlarmVerification(_deviceCommunication, _machine.getSecsService(), _verificationProgress);
        _logger.info("Verifying alarms");
        alarmVerification.verify(alarms, _verificationReport, "Verify Alarms");
    }

    private void verifyEvents(List<EQMachineEvent> events) {
        EventVerification eventVerification = new EventVerification(_deviceCommunication, _machine.getSecsService(), _verificationProgress);
        _logger.info("Verifying events: " + events.size());
        eventVerification.verify(events, _verificationReport, "Verify Events");
    }

    /**
     * The parameters are SVs, ECs and DVs in that order, matching the call in verify.
     */
    private void verifyVids(List<ParameterValue> secsSVs, List<ParameterValue> secsECs, List<ParameterValue> secsDVs, List<EQMachineReport> reports, List<EQMachineTraceReport> traceReports) {
        _logger.info("Verifying VIDs");
        // ECs are checked first with VidEcVerification; SVs and DVs both use VidSvVerification,
        // each with a fresh instance.
        VidEcVerification vidEcVerification = new VidEcVerification(_deviceCommunication, _machine.getSecsService(), reports, traceReports, _verificationProgress);
        vidEcVerification.verify(secsECs, _verificationReport, "Verify VIDs");
        VidSvVerification vidSvVerification = new VidSvVerification(_deviceCommunication, _machine.getSecsService(), reports, traceReports, _verificationProgress);
        vidSvVerification.verify(secsSVs, _verificationReport, "Verify VIDs");
        VidSvVerification vidDvVerification = new VidSvVerification(_deviceCommunication, _machine.getSecsService(), reports, traceReports, _verificationProgress);
        vidDvVerification.verify(secsDVs, _verificationReport, "Verify VIDs");
    }
}
