/*
 * Software-alarm viewmodel: all actions and attributes come from VMAlarmHandler, and the SWAlarm
 * passed in is also kept in a private typed field.
 */
package de.melletor.pac.alarm;

import de.melletor.ZModels.ZCompositeModel;

/**
 * viewmodel for SWAlarm
 */


public class VMSWAlarm extends VMAlarmHandler
    implements ZCompositeModel {
    public static final String VERSION = "";

    private transient SWAlarm swAlarm; //access over getSWAlarm()

    public VMSWAlarm(SWAlarm swAlarm) {
        super(swAlarm);
        setSWAlarm(swAlarm);
    }

    private void setSWAlarm(SWAlarm swAlarm) {
        this.swAlarm = swAlarm;
    }

    private SWAlarm getSWAlarm() {
        return swAlarm;
    }

}
