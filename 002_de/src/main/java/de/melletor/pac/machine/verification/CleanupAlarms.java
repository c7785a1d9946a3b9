/*
 * Cleanup step for alarm rows: each selected alarm is removed through the device communication,
 * and returning true tells CleanupBase to drop its row from the table.
 */
package de.melletor.pac.machine.verification;

import de.melletor.pac.machine.DeviceCommunication;
import de.melletor.pac.machine.EQMachineAlarm;

public class CleanupAlarms extends CleanupBase<EQMachineAlarm> {

    private final DeviceCommunication _deviceCommunication;

    public CleanupAlarms(DeviceCommunication deviceCommunication) {
        _deviceCommunication = deviceCommunication;
    }

    @Override
    protected boolean clean(EQMachineAlarm machineAlarm) {
        _deviceCommunication.removeAlarm(machineAlarm);
        return true;
    }
}
