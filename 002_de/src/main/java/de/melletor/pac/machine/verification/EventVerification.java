/*
 * Checks each event against the equipment by asking the SECS service to set the event's enabled
 * state under its event ID. If the service rejects an event, the event is recorded in the report
 * as unknown and the progress is flagged as failed.
 */
package de.melletor.pac.machine.verification;

import de.melletor.pac.machine.DeviceCommunication;
import de.melletor.pac.machine.EQMachineEvent;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;

public class EventVerification extends Verification<EQMachineEvent> {

    public EventVerification(DeviceCommunication deviceCommunication, SecsService service, VerificationProgress verificationProgress) {
        super(deviceCommunication, service, verificationProgress);
    }

    @Override
    protected void verify(EQMachineEvent event, VerificationReport verificationReport) {
        try {
            _logger.info("Verify event '" + event.getName() + "'.");
            _service.enableEvent(event.isEnabled(), event.getEventId());
            _logger.info("Verify event '" + event.getName() + "': OK.");
        } catch (ServiceException e) {
            _logger.warn("Verify event '" + event.getName() + "': FAILED.");
            verificationReport.addUnknownEvent(event);
            _verificationProgress.setFail(true);
        }
    }
}
