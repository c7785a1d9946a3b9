/*
 * Keeps a named group of alarm handlers together with the event manager they share and a recording
 * time. The constructor puts the event manager and an empty keyed list into object references, and
 * every later access reads them back through getReferenceContent. Handlers are added with
 * addAlarm, the one at position 0 is read with getAlarmFront, and clear empties the list.
 * getAttrAlarms exposes the same list as a model.
 */
package de.melletor.pac.alarm;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.event.EventManager;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.Serializable;

public class AlarmGroup
        extends NamedViewableCopyableEditable
        implements Serializable, ZCompositeModel {

    public static final String VERSION = "";

    static final long serialVersionUID = 531869699500882312L;


    private ZPersObjectReference alarms; /*A list of alarmHandler invoked by the Alarm group*/

    private ZPersObjectReference eventManager;

    private long recordingTime;


    public AlarmGroup(EventManager aEventManager, String aName) {

        super(aName);

        // Both references are filled here before anything else runs, because getEventManager and
        // the private getAlarms cast the reference contents back and depend on them being present.
        eventManager = getNewReference(aEventManager);
        alarms = getNewReference(new ZKeyedList(ZConstantString.getConstant("AlarmList")));
    }

    private ZKeyedList getAlarms() {
        return (ZKeyedList)getReferenceContent(alarms);
    }

    /**
     * The write is made between lockModel and unlockModel, but getRecordingTime reads the field
     * without taking that lock.
     */
    public synchronized void setRecordingTime(long aRecordingTime) {
        lockModel();
        recordingTime = aRecordingTime;
        unlockModel();
    }
    public long getRecordingTime() {
        return recordingTime;
    }

    private synchronized void setEventManager(EventManager aEventManager) {
        lockModel();
        setReferenceContent(eventManager, aEventManager);
        unlockModel();
    }

    public EventManager getEventManager() {
        return (EventManager) getReferenceContent(eventManager);
    }


    public void addAlarm(AlarmHandler alarmHandler) {

        getAlarms().put(alarmHandler);

    }

    public AlarmHandler getAlarmFront() {
        // Reads whatever element sits at position 0 of the keyed list and casts it, so any element
        // that is not an AlarmHandler would raise a ClassCastException here.
        return (AlarmHandler)getAlarms().getElementAt(0);
    }


    public void clear() {
        getAlarms().removeAllElements();
    }

    // --------------------- attribute getter ---------------------------------

    public ZModel getAttrAlarms()            {return getAlarms();}

    // --------------------- static model methods ---------------------------

    public ZKeyedList getClassProperties()
    {
        // classProperties is static, so a value set through any AlarmGroup instance is returned by
        // every AlarmGroup.
        return classProperties;
    }

    public void setClassProperties(ZKeyedList properties)
    {
        classProperties = properties;
    }
    // note that this can be null
    private static ZKeyedList classProperties = null;
}
