/*
 * Keeps a registry of alarm handlers keyed by name, all built with the event manager given to the
 * constructor. The create methods return null for a null name and for a name already registered.
 * Otherwise they build a SWAlarm or a MachineAlarm, add it with addAlarmHandler and return it.
 * Lookup and removal turn a name into a key with ZConstantString.getConstant. The class also holds
 * a counter that increases on each read, and it declares exactly one virtual model, VMAlarmTable.
 */
package de.melletor.pac.alarm;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.event.EventManager;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides the components to create and remove any {@link AlarmHandler}
 *
 */
public class AlarmTable
        extends NamedViewableCopyableEditable
        implements Serializable, ZCompositeModel {

    public static final String VERSION = "";

    static final long serialVersionUID = 7765827499059333470L;

    private ZPersObjectReference alarmMap;

    private static Log LOG = LogFactory.getLog(AlarmTable.class);

    private ZPersObjectReference localEventManager;

    /* Unique number, which is possible to use as a naming condition */

    private ZPersObjectReference alarmHandlerCounter = getNewReference(new ZInteger());


    public AlarmTable(String aName, EventManager aEventManager) {

        super(aName);


        localEventManager = getNewReference(aEventManager);
        alarmMap = getNewReference((new ZKeyedList(ZConstantString.getConstant("AlarmMap"))));

    }

    private synchronized void setEventManager(EventManager aEventManager) {
        lockModel();
        setReferenceContent(localEventManager, aEventManager);
        unlockModel();
    }

    EventManager getEventManager() {
        return (EventManager) getReferenceContent(localEventManager);
    }

    /* -------------------- Public Interface ------------------------------ */

    public SWAlarm createSWAlarm(String aName) {
        if (aName == null) {
            return null;
        }
        // An existing handler of any type under this name makes the method return null instead of
        // creating a second handler. createMachineAlarm follows the same rules.
        AlarmHandler alarm = getAlarmHandler(aName);
        if (alarm == null) {
            alarm = new SWAlarm(getEventManager(), aName);
            try {
                addAlarmHandler(alarm);
            } catch (DuplicateItemException e) {
                // This is reached only if the name became taken between the check above and the
                // add. The exception is logged, and the new handler is still returned even though
                // it is not in the map.
                LOG.error("DuplicateItemException: ", e);
            }
            return (SWAlarm) alarm;
        } else {
            return null;
        }
    }

    public MachineAlarm createMachineAlarm(String aName) {
        if (aName == null) {
            return null;
        }
        AlarmHandler alarm = getAlarmHandler(aName);
        if (alarm == null) {
            alarm = new MachineAlarm(getEventManager(), aName);
            try {
                addAlarmHandler(alarm);
            } catch (DuplicateItemException e) {
                LOG.error("DuplicateItemException: ", e);
            }
            return (MachineAlarm) alarm;
        } else {
            return null;
        }
    }

    public void addAlarmHandler(AlarmHandler aAlarmHandler) throws DuplicateItemException {
        // Duplicate detection goes by name only. A different handler object with the same name is
        // rejected with DuplicateItemException.
        if (getAlarmHandler(aAlarmHandler.getName()) == null) {
            getAlarmMap().put(aAlarmHandler);
            return;
        }
        throw new DuplicateItemException("AlarmHandler with the name "+
                aAlarmHandler.getName() +
                " already exist");
    }

    public AlarmHandler getAlarmHandler(String aName) {
        // The name is converted to a constant key before lookup. A name that is not in the map
        // gives null.
        return (AlarmHandler) getAlarmMap().getElement(ZConstantString.getConstant(aName));
    }

    public AlarmHandler removeAlarmHandler(AlarmHandler aAlarmHandler) {
        // The check and the removal both go by name, so this removes whatever handler is stored
        // under that name, which may be a different object from the argument.
        if (getAlarmHandler(aAlarmHandler.getName()) != null) {
            return removeNamedAlarmHandler(aAlarmHandler.getName());
        }
        return null;
    }

    public AlarmHandler removeNamedAlarmHandler(String aName) {
        // An empty name returns null without touching the map. A null name throws
        // NullPointerException at this equals call.
        if (!aName.equals("")) {
            return (AlarmHandler)getAlarmMap().removeElementAt(ZConstantString.getConstant(aName));
        }
        return null;
    }

    // -------------------------------------------------------------------

    /**
     * returns the list of Alarm Handler
     */
    public ZKeyedList getAlarmMap() {
        return (ZKeyedList) getReferenceContent(alarmMap);
    }

    private ZInteger getZAlarmHandlerCounter() {
        return (ZInteger) getReferenceContent(alarmHandlerCounter);
    }

    int getAlarmHandlerCounter() {
        // The stored value is incremented before it is returned, so each call yields one more than
        // the previous call, and merely reading the counter changes it.
        getZAlarmHandlerCounter().setValue(getZAlarmHandlerCounter().getIntValue() + 1);
        return getZAlarmHandlerCounter().getIntValue();
    }

    /* -------------------------- attribute getter ----------------------- */

    public ZModel getAttrAlarmMap() {
        return getAlarmMap();
    }

    /* -------------------------- static model methods ----------------------- */

    public ZKeyedList getClassProperties() {
        return classProperties;
    }

    public void setClassProperties(ZKeyedList properties) {
        classProperties = properties;
    }
    // note that this can be null
    private static ZKeyedList classProperties = null;

    // ----------------- virtual model methods ------------------------------

    @Override
    protected int getNrOfVirtualModels() {
        // The count returned here must match the indexes handled by the two switch statements
        // below; index 0 is the only valid one.
        return 1;
    }

    @Override
    protected Class getVirtualModelClass(int idx)
            throws ArrayIndexOutOfBoundsException {
        switch (idx) {
            case 0: {
                return VMAlarmTable.class;
            }
            default:
                // Any index other than 0 is rejected with ArrayIndexOutOfBoundsException, in line
                // with the count of one.
                throw new ArrayIndexOutOfBoundsException();
        }
    }

    @Override
    protected ZModelUsage getVirtualModelUsage(int idx)
            throws ArrayIndexOutOfBoundsException {
        switch (idx) {
            case 0: {
                return new ZModelUsage("STANDARD");
            }
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }
}
