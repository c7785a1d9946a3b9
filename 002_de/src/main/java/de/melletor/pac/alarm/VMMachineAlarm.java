/*
 * Viewmodel for a MachineAlarm that adds no behaviour to VMAlarmHandler; it only keeps a typed
 * reference to the same alarm, which the superclass also receives.
 */
package de.melletor.pac.alarm;

import de.melletor.ZModels.ZCompositeModel;

/**
 * viewmodel for MachineAlarm
 */

public class VMMachineAlarm extends VMAlarmHandler
    implements ZCompositeModel {
    public static final String VERSION = "";

    private transient MachineAlarm machineAlarm; //access over getMachineAlarm()

    public VMMachineAlarm(MachineAlarm machineAlarm) {
        super(machineAlarm);
        setMachineAlarm(machineAlarm);
    }

    private void setMachineAlarm(MachineAlarm machineAlarm) {
        this.machineAlarm = machineAlarm;
    }

    private MachineAlarm getMachineAlarm() {
        return machineAlarm;
    }

}
