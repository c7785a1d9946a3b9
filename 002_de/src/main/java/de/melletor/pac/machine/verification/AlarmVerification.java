/*
 * Checks each alarm against the equipment by asking the SECS service to set the alarm's enabled
 * state under its numeric alarm ID. If the service rejects an alarm, the alarm is listed in the
 * report as unknown and the whole run is marked as failed.
 */
package de.melletor.pac.machine.verification;

import de.melletor.pac.machine.DeviceCommunication;
import de.melletor.pac.machine.EQMachineAlarm;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;

public class AlarmVerification extends Verification<EQMachineAlarm> {

    public AlarmVerification(DeviceCommunication deviceCommunication, SecsService service, VerificationProgress verificationProgress) {
        super(deviceCommunication, service, verificationProgress);
    }

    @Override
    protected void verify(EQMachineAlarm alarm, VerificationReport verificationReport) {
        try {
            _logger.debug("Verify alarm '" + alarm.getName() + "'.");
            _service.enableAlarm(alarm.isEnabled(), alarm.getAlarmIdInt());
            _logger.info("Verify alarm '" + alarm.getName() + "': OK.");
        } catch (ServiceException e) {
            _logger.warn("Verify alarm '" + alarm.getName() + "': FAILED.");
            verificationReport.addUnknownAlarm(alarm);
            _verificationProgress.setFail(true);
        }
    }
}
