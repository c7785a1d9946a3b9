/*
 * Cleanup step for event rows: each selected event is removed through the device communication,
 * and returning true tells CleanupBase to drop its row from the table.
 */
package de.melletor.pac.machine.verification;

import de.melletor.pac.machine.DeviceCommunication;
import de.melletor.pac.machine.EQMachineEvent;

public class CleanupEvents extends CleanupBase<EQMachineEvent> {

    private final DeviceCommunication _deviceCommunication;

    public CleanupEvents(DeviceCommunication deviceCommunication) {
        _deviceCommunication = deviceCommunication;
    }

    @Override
    protected boolean clean(EQMachineEvent machineEvent) {
        _deviceCommunication.removeEvent(machineEvent);
        return true;
    }
}
