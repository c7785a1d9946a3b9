/*
 * Specializes AlarmHandler with a machine name that is stored and returned without further use in
 * the shown code, its own static classProperties, and one virtual model, VMMachineAlarm, with
 * "STANDARD" usage. All alarm states, events and channel handling are inherited unchanged from
 * AlarmHandler.
 */
package de.melletor.pac.alarm;

import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.event.EventManager;

/**
 * Provides the Alarmhandler for the connected Machine.
 *
 */
public final class MachineAlarm extends AlarmHandler {
    public static final String VERSION = "";
    static final long serialVersionUID = 76103168585644770L;

    private String machineName;


    public MachineAlarm(EventManager aEventManager, String aName) {

        super(aEventManager, aName);

    }

    /**
     * The name is written between lockModel and unlockModel, but getMachineName reads it without
     * the lock. It is a plain field and not a model reference, so no view attribute exposes it.
     */
    public synchronized void setMachineName(String aString) {

        lockModel();
        machineName = aString;
        unlockModel();

    }
    public String getMachineName() {
        return machineName;
    }


    // -------------------- static model methods -----------------------------

    @Override
    public ZKeyedList getClassProperties() {
        return classProperties;
    }

    @Override
    public void setClassProperties(ZKeyedList properties) {
        // This field hides AlarmHandler's static classProperties, so setting it here affects only
        // MachineAlarm instances.
        classProperties = properties;
    }
    // note that this can be null
    private static ZKeyedList classProperties = null;

    // -------------------- virtual model methods --------------------------------

    @Override
    protected int getNrOfVirtualModels() {
        // One virtual model is declared, so only index 0 is valid in the two switches below, and
        // any other index throws ArrayIndexOutOfBoundsException.
        return 1;
    }

    @Override
    protected Class getVirtualModelClass(int index)
            throws ArrayIndexOutOfBoundsException {
        switch (index) {
            case 0: {
                return VMMachineAlarm.class;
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
