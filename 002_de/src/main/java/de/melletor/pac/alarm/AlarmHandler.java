/*
 * Runs one alarm through a fixed set of states and pushes a configurable list of events onto the
 * shared "AlarmChannel" each time the state changes. The constructor stores the event manager,
 * creates the channel if it is missing, connects this object as a supplier, and records the
 * returned push consumer in supplierMap. The make* methods check the current state, write the new
 * state (which also refreshes its display string) and then call postEvent with the event list for
 * that transition. They throw InvalidStateTransitionException from any other state. supplierMap is
 * transient, so readObject reconnects after deserialization.
 */
package de.melletor.pac.alarm;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidStateTransitionException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.ZDate;
import de.melletor.pac.event.Event;
import de.melletor.pac.event.EventChannel;
import de.melletor.pac.event.EventManager;
import de.melletor.pac.event.ProxyPushConsumer;
import de.melletor.pac.event.PushSupplier;
import de.melletor.pac.event.SupplierAdmin;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements the {@link PushSupplier} interface to propagate alarm state changes.
 * Controls the various {@link Event}-propagations, e.g.
 * <ul>
 * <li>onWithoutAckEvents
 * <li>onWithAckEvents
 * <li>onTimeoutEvents
 * <li>offWithoutAckEvents
 * <li>offWithAckEvents
 * </ul>
 */
public class AlarmHandler
        extends NamedViewableCopyableEditable
        implements PushSupplier, Serializable, ZCompositeModel, AlarmStates {
    public static final String VERSION = "";

    static final long serialVersionUID = -178048292120280179L;

    private static Log LOG = LogFactory.getLog(AlarmHandler.class);

    private ZPersObjectReference enableAcknowledge;
    private ZPersObjectReference message;
    private ZPersObjectReference clock;
    private ZPersObjectReference clockString;

    private ZPersObjectReference offWithoutAckEvents;
    private ZPersObjectReference offWithAckEvents;
    private ZPersObjectReference onWithoutAckEvents;
    private ZPersObjectReference onWithAckEvents;
    private ZPersObjectReference onTimeoutEvents;

    private ZPersObjectReference alarmState;
    private ZPersObjectReference alarmStateString;

    /**
     * This initializer runs as soon as the super constructor returns and before the rest of the
     * constructor body, so the reference already exists when setEventManager fills it.
     */
    private ZPersObjectReference localEventManager = getNewReference();

    private long timer;

    /**
     * Maps a channel name to the push consumer obtained when connecting to that channel. It is
     * transient, so it is null after deserialization until readObject creates it again.
     */
    private transient Map<String, ProxyPushConsumer> supplierMap;

    private static final String ALARM_CHANNEL = "AlarmChannel";


    public AlarmHandler(EventManager aEventManager, String aName) {

        super(aName);

        // This must run first, because getEventManager below and connectAsSupplier both read the
        // reference set here.
        setEventManager(aEventManager);

        supplierMap = Collections.synchronizedMap(new HashMap<>());

        /* Initialize alarms- EventChannel */

        EventChannel eventChannel = getEventManager().getNamedEventChannel(ALARM_CHANNEL);
        // The channel is created if it is absent so that connectAsSupplier can find it by name on
        // the next line.
        if (eventChannel == null) {
            eventChannel = getEventManager().createEventChannel(ALARM_CHANNEL);
        }
        ProxyPushConsumer pushConsumer = connectAsSupplier(ALARM_CHANNEL);
        // If any step of connecting returns null, nothing is stored. Every later postEvent for
        // this channel then only logs an error and pushes nothing.
        if (pushConsumer != null) {
            supplierMap.put(ALARM_CHANNEL, pushConsumer);
        }

        /* Initialize model data properties*/

        message = getNewReference(new ZString());
        clock = getNewReference(new ZLong());
        clockString    = getNewReference(new ZString());
        // The alarm starts in OFF_WITH_ACK, which is the only state from which makeOn succeeds.
        alarmState = getNewReference(new ZInteger(OFF_WITH_ACK));
        alarmStateString    = getNewReference(new ZString());
        enableAcknowledge = getNewReference(new ZBoolean());

        // Each list holds the events that one transition posts. A list left empty makes that
        // transition change state without pushing anything.
        offWithAckEvents = getNewReference(new ZKeyedList(ZConstantString.getConstant("OffWithAckEvents")));
        offWithoutAckEvents = getNewReference(new ZKeyedList(ZConstantString.getConstant("OffWithoutAckEvents")));
        onTimeoutEvents = getNewReference(new ZKeyedList(ZConstantString.getConstant("OnTimeoutEvents")));
        onWithAckEvents = getNewReference(new ZKeyedList(ZConstantString.getConstant("OnWithAckEvents")));
        onWithoutAckEvents = getNewReference(new ZKeyedList(ZConstantString.getConstant("OnWithoutAckEvents")));

    }

    private ZString getZAlarmStateString() {
        return (ZString)getReferenceContent(alarmStateString);
    }
    private ZInteger getZAlarmState() {
        return (ZInteger) getReferenceContent(alarmState);
    }
    private ZKeyedList getOnTimeoutEvents() {
        return (ZKeyedList)getReferenceContent(onTimeoutEvents);
    }
    private ZKeyedList getOnWithAckEvents() {
        return (ZKeyedList)getReferenceContent(onWithAckEvents);
    }
    private ZKeyedList getOnWithoutAckEvents() {
        return (ZKeyedList)getReferenceContent(onWithoutAckEvents);
    }
    private ZKeyedList<Event> getOffWithAckEvents() {
        return (ZKeyedList)getReferenceContent(offWithAckEvents);
    }
    private ZKeyedList getOffWithoutAckEvents() {
        return (ZKeyedList)getReferenceContent(offWithoutAckEvents);
    }
    private ZBoolean getEnableAcknowledge() {
        return (ZBoolean)getReferenceContent(enableAcknowledge);
    }
    private ZString getZMessage() {
        return (ZString)getReferenceContent(message);
    }

    private synchronized void setEventManager(EventManager aEventManager) {
        lockModel();
        setReferenceContent(localEventManager, aEventManager);
        unlockModel();
    }

    public EventManager getEventManager() {
        return (EventManager)getReferenceContent(localEventManager);
    }


    public void setEnableAcknowledge(boolean b) {

         /* enableAcknowledge zModel get its value */

        getEnableAcknowledge().setBooleanValue(b);
    }

    public boolean isEnableAcknowledge() {
        return getEnableAcknowledge().getBooleanValue();
    }

    public void setMessage(String message) {

        getZMessage().setStringValue(message);
    }
    public String getMessage() {

        return getZMessage().getStringValue();
    }


    /**
     * The current time is stored as a long, and the display string is then derived from that
     * stored value. The two stay consistent only because every caller goes through this method.
     */
    public void setClock() {

        /* ZLong set its value by zDate object */

        getZClock().setValue(new ZDate().getTime());

        setClockString();
    }
    private ZLong getZClock() {
        return (ZLong)getReferenceContent(clock);
    }
    public long getClock() {

        return getZClock().getLongValue();
    }

    public synchronized void setTimer(long aTimer) {

        lockModel();
        timer = aTimer;
        unlockModel();
    }
    public long getTimer() {
        return timer;
    }


    /* Provide methods to determine the different alarm states */

    public boolean isOnWithAck() {

        if (getZAlarmState().getIntValue() == ON_WITH_ACK) {
            return true;
        }
        return false;
    }
    public boolean isOnWithoutAck() {
        if (getZAlarmState().getIntValue() == ON_WITHOUT_ACK) {
            return true;
        }
        return false;
    }
    public boolean isOnTimeout() {
        if (getZAlarmState().getIntValue() == ON_TIMEOUT) {
            return true;
        }
        return false;
    }
    public boolean isOffWithoutAck() {
        if (getZAlarmState().getIntValue() == OFF_WITHOUT_ACK) {
            return true;
        }
        return false;
    }
    public boolean isOffWithAck() {
        if (getZAlarmState().getIntValue() == OFF_WITH_ACK) {
            return true;
        }
        return false;
    }
    public boolean isAcknowledged() {
        // True in ON_WITH_ACK and OFF_WITH_ACK. For example, ON_TIMEOUT (3) counts as on but not
        // acknowledged.
        if (   ( getZAlarmState().getIntValue() == ON_WITH_ACK)
                || ( getZAlarmState().getIntValue() == OFF_WITH_ACK) ) {
            return true;
        }
        return false;
    }
    public boolean isOff() {
        if (   ( getZAlarmState().getIntValue() == OFF_WITH_ACK)
                || ( getZAlarmState().getIntValue() == OFF_WITHOUT_ACK) ) {
            return true;
        }
        return false;
    }
    public boolean isOn() {
        if (   ( getZAlarmState().getIntValue() == ON_WITHOUT_ACK)
                || ( getZAlarmState().getIntValue() == ON_WITH_ACK)
                || ( getZAlarmState().getIntValue() == ON_TIMEOUT) ) {
            return true;
        }
        return false;
    }

    /* Provide methods for the different state transmissions */

    public void makeOn() throws InvalidStateTransitionException {

        // makeOn is the only transition that stamps the clock, so getClock reports the time the
        // alarm last went on, not the time of its later transitions.
        if (isOffWithAck()) {

            /* When state is OffWithAck, it's able to activate a new alarm */

            setAlarmState(ON_WITHOUT_ACK);
            setClock();

            /* Propagate the activate alarm */

            postEvent(ALARM_CHANNEL, getOnWithoutAckEvents());
            return;
        }
        // The message uses getAlarmStateString, which rebuilds the text from the current integer
        // state, so the message names the state that was actually rejected.
        throw new InvalidStateTransitionException("Not able to activate alarm - actual state is " +
                getAlarmStateString());
    }
    public void makeTimeout() throws InvalidStateTransitionException {
        // A timeout is allowed only while the alarm is on and not yet acknowledged. Calling it
        // from ON_TIMEOUT itself throws.
        if (isOnWithoutAck()) {

            /* When alarm state is OnWithoutAck, the alarm can time out */

            setAlarmState(ON_TIMEOUT);
            postEvent(ALARM_CHANNEL, getOnTimeoutEvents());
            return;
        }
        throw new InvalidStateTransitionException("Not able to timeout alarm - actual state is " +
                getAlarmStateString());
    }
    /**
     * The off state keeps the acknowledgement: ON_WITH_ACK becomes OFF_WITH_ACK, while
     * ON_WITHOUT_ACK or ON_TIMEOUT becomes OFF_WITHOUT_ACK. Calling it on an alarm that is already
     * off throws.
     */
    public void makeOff() throws InvalidStateTransitionException {
        if (isOnWithAck()) {
            setAlarmState(OFF_WITH_ACK);
            postEvent(ALARM_CHANNEL, getOffWithAckEvents());
            return;
        }
        if ( isOnWithoutAck() || isOnTimeout()) {
            setAlarmState(OFF_WITHOUT_ACK);
            postEvent(ALARM_CHANNEL, getOffWithoutAckEvents());
            return;
        }
        throw new InvalidStateTransitionException("Not able to deactivate alarm - actual state is " +
                getAlarmStateString());
    }
    /**
     * Acknowledging keeps the on/off side and sets the acknowledged flag: on states go to
     * ON_WITH_ACK and OFF_WITHOUT_ACK goes to OFF_WITH_ACK. Calling it on an alarm that is already
     * acknowledged throws.
     */
    public void makeAck() throws InvalidStateTransitionException {
        if ( isOnWithoutAck() || isOnTimeout()) {

            /* When state is OnWithoutAck or OnTimeout, it's able to acknowledge alarms */

            setAlarmState(ON_WITH_ACK);
            postEvent(ALARM_CHANNEL, getOnWithAckEvents());
            return;
        }
        if ( isOffWithoutAck()) {
            setAlarmState(OFF_WITH_ACK);
            postEvent(ALARM_CHANNEL, getOffWithAckEvents());
            return;
        }
        throw new InvalidStateTransitionException("Not able to acknowledge alarm - actual state is " +
                getAlarmStateString());
    }

    /* Replace the events which are posted on the respective state transition */

    public void setOffWithAckEvents(LinkedBlockingDeque<Event> events) {
        // Each of these setters clears its list first and then copies the deque in iteration
        // order, head to tail, so the events are later pushed in that order. An empty deque leaves
        // the transition posting nothing.
        getOffWithAckEvents().removeAllElements();
        Iterator<Event> iterator = events.iterator();
        while (iterator.hasNext()) {
            getOffWithAckEvents().put(iterator.next());
        }
    }
    public void setOffWithoutAckEvents(LinkedBlockingDeque<Event> events) {
        getOffWithoutAckEvents().removeAllElements();
        Iterator<Event> iterator = events.iterator();
        while (iterator.hasNext()) {
            getOffWithoutAckEvents().put(iterator.next());
        }
    }
    public void setOnWithoutAckEvent(LinkedBlockingDeque<Event> events) {
        getOnWithoutAckEvents().removeAllElements();
        Iterator<Event> iterator = events.iterator();
        while (iterator.hasNext()) {
            getOnWithoutAckEvents().put(iterator.next());
        }
    }
    public void setOnWithAckEvents(LinkedBlockingDeque<Event> events) {
        getOnWithAckEvents().removeAllElements();
        Iterator<Event> iterator = events.iterator();
        while (iterator.hasNext()) {
            getOnWithAckEvents().put(iterator.next());
        }
    }
    public void setOnTimeoutEvents(LinkedBlockingDeque<Event> events) {
        getOnTimeoutEvents().removeAllElements();
        Iterator<Event> iterator = events.iterator();
        while (iterator.hasNext()) {
            getOnTimeoutEvents().put(iterator.next());
        }
    }

    /* AlarmState handling */

    private void setAlarmState(int aAlarmState) {

        // The integer is written first, because setAlarmStateString derives its text from
        // getAlarmState.
        getZAlarmState().setValue(aAlarmState);
        setAlarmStateString();
    }
    public int getAlarmState() {
        return getZAlarmState().getIntValue();
    }

    /* AlarmState- String handling, necessary to display in a Listview */

    private void setAlarmStateString() {
        // The state is used directly as an index into alarmString. For example, state 4 selects
        // "OFF_WITH_ACK". A value outside 0 to 5 would throw ArrayIndexOutOfBoundsException.
        getZAlarmStateString().setStringValue(alarmString[getAlarmState()].getStringValue());
    }
    public String getAlarmStateString() {
        // The string is rebuilt before it is read, so it is correct even if the integer model
        // exposed by getAttrAlarmState was changed without going through setAlarmState.
        setAlarmStateString();
        return getZAlarmStateString().getStringValue();
    }

    /* clockString handling, necessary to display in a Listview */

    private void setClockString() {
        getClockString().setStringValue(new ZDate(getClock()).getStringValue());
    }
    private ZString getClockString() {
        return (ZString)getReferenceContent(clockString);
    }

    /* Provide methods to connect, disconnect and propagate alarm signals */

    @Override
    public void disconnectPushSupplier(String channelname) {
        // This only drops the map entry and logs. Nothing is called on the removed consumer, and
        // afterwards postEvent for that channel only logs an error.
        if (supplierMap.get(channelname) != null) {
            if (supplierMap.remove(channelname) != null) {

                LOG.info("AlarmHandler: Disconnect push consumer is called by channel " +
                        channelname);
            } else {
                LOG.info("AlarmHandler: Connection to channel " +
                        channelname + " does not exist!");
            }
        }
    }
    private ProxyPushConsumer connectAsSupplier(String channelName) {
        // Each step (channel, supplier admin, push consumer) may yield null, and the first null
        // ends the attempt with a null result and no connection.
        EventChannel eventChannel = getEventManager().getNamedEventChannel(channelName);
        if (eventChannel == null ) return null;
        SupplierAdmin supplierAdmin = eventChannel.forSuppliers();
        if (supplierAdmin == null) return null;

        ProxyPushConsumer pushConsumer = supplierAdmin.obtainPushConsumer();
        if (pushConsumer == null) return null;
        // This registers this handler with the consumer before the consumer is returned and stored
        // in supplierMap.
        pushConsumer.connectPushSupplier(this);
        return pushConsumer;
    }
    public void postEvent(String aChannelName, ZKeyedList eventList) {

        // A missing consumer or a null list is logged, not thrown, so a failed post never undoes
        // the state change the caller has already made.
        if (   (supplierMap.get(aChannelName) != null)
                && (eventList != null) ) {
            ProxyPushConsumer pushConsumer;
            if ((pushConsumer = supplierMap.get(aChannelName)) != null) {
                Enumeration e = eventList.elements();
                while (e.hasMoreElements()) {
                    Event event = (Event)e.nextElement();
                    // Pushes each event in the list's enumeration order, one push per element. An
                    // element that is not an Event would raise a ClassCastException partway
                    // through the list.
                    pushConsumer.push(event);
                }
            } else {
                LOG.info("AlarmHandler: push consumer does not exist!");
            }
        } else {
            LOG.info("AlarmHandler: post event error!");
        }
    }


    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The map is rebuilt and the handler reconnected, but the channel is not created here. If
        // the event manager has no channel of that name, the handler stays unconnected.
        supplierMap = Collections.synchronizedMap(new HashMap<>());
        ProxyPushConsumer pushConsumer = connectAsSupplier(ALARM_CHANNEL);
        if (pushConsumer != null) {
            supplierMap.put(ALARM_CHANNEL, pushConsumer);
        }
    }

    /* -------------------------- attribute getter ----------------------- */

    public ZModel getAttrMessage()                  {return getZMessage();}
    /**
     * Exposes the formatted clock string, not the long value, so views see the text produced by
     * setClockString.
     */
    public ZModel getAttrClock()                    {return getClockString();}
    /**
     * Changes made through this model bypass setAlarmState, and so the stored display string is
     * not updated until getAlarmStateString is next called.
     */
    public ZModel getAttrAlarmState()               {return getZAlarmState();}
    public ZModel getAttrAlarmStateString()         {return getZAlarmStateString();}
    public ZModel getAttrEnableAcknowledge()        {return getEnableAcknowledge();}
    public ZModel getAttrOffWithAckEvents()         {return getOffWithAckEvents();}
    public ZModel getAttrOffWithoutAckEvents()      {return getOffWithoutAckEvents();}
    public ZModel getAttrOnWithoutAckEvents()       {return getOnWithoutAckEvents();}
    public ZModel getAttrOnWithAckEvents()          {return getOnWithAckEvents();}
    public ZModel getAttrOnTimeoutEvents()          {return getOnTimeoutEvents();}

    /* -------------------------- static model methods ----------------------- */

    public ZKeyedList getClassProperties()
    {
        // classProperties is static and each subclass declares its own, so AlarmHandler, SWAlarm
        // and MachineAlarm each keep a separate value shared by all instances of that class.
        return classProperties;
    }

    public void setClassProperties(ZKeyedList properties)
    {
        classProperties = properties;
    }
    // note that this can be null
    private static ZKeyedList classProperties = null;

    @Override
    public ZModel getAttrName()
    {
        // Returns the identifier model taken from the inherited name attribute instead of that
        // name model itself.
        return super.getAttrName().getZIdentifier();
    }
}
