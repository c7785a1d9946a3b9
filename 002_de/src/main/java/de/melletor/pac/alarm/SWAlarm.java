/*
 * Specializes AlarmHandler only in how it is presented: it has its own static classProperties and
 * one virtual model, VMSWAlarm, with "STANDARD" usage. The state machine and event posting are
 * inherited without change.
 */
package de.melletor.pac.alarm;

import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.event.EventManager;

/**
 *
 * SW-Alarm
 *
 */
public final class SWAlarm
        extends AlarmHandler {

    public static final String VERSION = "";

    static final long serialVersionUID = -7289483007206720382L;


    public SWAlarm(EventManager aEventManager, String aName) {
        super(aEventManager, aName);
    }


    // -------------------- static model methods -----------------------------

    @Override
    public ZKeyedList getClassProperties() {
        return classProperties;
    }

    @Override
    public void setClassProperties(ZKeyedList properties) {
        // This field is separate from the one in AlarmHandler and MachineAlarm, so a value set
        // here is shared only among SWAlarm instances.
        classProperties = properties;
    }

    private static ZKeyedList classProperties = null;

// -------------------- virtual model methods ------------------------------

    @Override
    protected int getNrOfVirtualModels() {
        // This count must match the switch cases below. Index 0 maps to VMSWAlarm, and every other
        // index throws ArrayIndexOutOfBoundsException.
        return 1;
    }

    @Override
    protected Class getVirtualModelClass(int index)
            throws ArrayIndexOutOfBoundsException {
        switch (index) {
            case 0: {
                return VMSWAlarm.class;
            }
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }

    @Override
    protected ZModelUsage getVirtualModelUsage(int index)
            throws ArrayIndexOutOfBoundsException {
        switch (index) {
            case 0: {
                return new ZModelUsage("STANDARD");
            }
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }

}
