package de.melletor.pac.event;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZLimitedList;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.util.ArrayList;

/**
 * The class EventGroup represents a group of events accumulated at regular intervals of time.
 * It extends NamedViewableCopyableEditable class.
 */

public class EventGroup extends NamedViewableCopyableEditable implements
    java.io.Serializable, ZPersObjectInterface {

  static final long serialVersionUID = -3357128257858291275L;

  private ZPersObjectReference _eventList;


  private long _recordingTime;

  /**
   * Events wait here until the timer moves them into the persistent list. writeContent does not
   * write this buffer, so events not yet flushed are not persisted with the group.
   */
  private ArrayList<Event> _tmpEventList = new ArrayList<Event>();

  
  public EventGroup(String name, int size) {
    super(name);
    _eventList = getNewReference(new ZLimitedList(ZConstantString.getConstant("EventList"), size));
    
  }

  private ProcessAutomationController getPac() {
    return ProcessAutomationController.getProcessAutomationController();
  }


  public EventGroup(DataInput in) throws java.io.IOException {
    super(in);

    // Only bit 1 is used, marking the event list reference; it must match writeContent.
    byte refMask = in.readByte();

    if ((refMask & 1) != 0)
      _eventList = (ZPersObjectReference) getReferenceFromDB(in);
    else
      _eventList = null;
    _recordingTime = in.readLong();


  }

  /**
   * @param in Data input stream. The content of EventGroup objects will be read for further procesing. 
   * @return Object of EventGroup
   * @throws java.io.IOException
   */
  public static ZPersObjectInterface getNewInstance(DataInput in) throws java.io.IOException {
    EventGroup tmpObj = new EventGroup(in);
    return tmpObj;
  }

  public void writeContent(DataOutput out) throws java.io.IOException {
    super.writeContent(out);

    int refMask = (_eventList != null ? 1 : 0);

    out.writeByte(refMask);

    if (_eventList != null)
      _eventList.writeContent(out);

    out.writeLong(_recordingTime);

  }

  public void freeInstance() {
  }

  private ZLimitedList getPersEventList() {
    return (ZLimitedList) getReferenceContent(_eventList);


  }

  /** uebergibt die Anzahl der Events in der Liste */

  public int getPersElementCount() {
    return getPersEventList().getElementCount();
  }

  /**
   * Setzt die Aufnahmezeit des Objektes
   * @param recordingTime Recording time in milli seconds since 1970
   */
  public synchronized void setRecordingTime(long recordingTime) {
    lockModel();
    _recordingTime = recordingTime;
    unlockModel();
  }

  /** Diese Methode liefert die Aufnahmezeit zurück.
   * @return recording time
   */

  public long getRecordingTime() {
    return _recordingTime;
  }

  /** Diese methode hängt die Ereignisse in die Gruppierungsliste,
   * die dann später persistiert wird
   * @param event Der hinzugefügte Event
   *
   */
  public void addEvent(Event event) {

    synchronized (_tmpEventList) {
      _tmpEventList.add(event);
    }

  }

  /**
   * Called by processTmpEventGroup inside the session it holds.
   */
  protected void addEventPers(Event event) {
    getPersEventList().addElement(event);
  }

  /**
   * Returns the live buffer. Code touching it must synchronize on the list itself, as addEvent and
   * processTmpEventGroup do.
   */
  protected ArrayList<Event> getEventList() {
    return _tmpEventList;
  }

  /**
   * Die Methode schreibt die in der temporären Liste befindlichen kumulierten
   * Ereignisse weg und leert anschließend die Liste, dies geschieht
   * über einen TimeEventListener
   */

  public void processTmpEventGroup() {

    ArrayList<Event> al = getEventList();
    ArrayList<Event> clone = null;
    // Quick exit without taking the lock; emptiness is checked again on the copy.
    if (al.size() == 0) {
      return;
    }

    // Copy and clear under one lock, so addEvent is blocked only briefly and each event lands in
    // exactly one copy.
    synchronized (al) {
      clone = (ArrayList<Event>) al.clone();
      al.clear();
    }

    if (clone.size() == 0) {
      return;
    }

    boolean mySession = ZPersSessionHelper.requireSession();
    int done = 0;

    try {

      int length = clone.size();
      for (int i = 0; i < length; i++) {
        Event event = (Event) clone.get(i);
        addEventPers(event);
        done = i + 1;
      }
    } finally {
      if (done + 1 < clone.size()) {
        // Events after the one that failed go back to the front of the buffer for the next timer run.
        synchronized (al) {
          al.addAll(0, clone.subList(done + 1, clone.size()));
        }
      }
      try {
        // Runs after every write attempt. Its own errors are only reported, so the session below
        // is still confirmed.
        _eventList.freeLink(true);
      } catch (Throwable e) {
        ErrorManager.handleError(e, this);
      }

      // Only a session this call started is confirmed.
      if (mySession) {
        ZPersSessionHelper.confirmSession();
      }


    }

  }

  /**
   *
   * @param index des Events in der Liste
   * @return event
   */

  public Event getEvent(int index) {
    return (Event) getPersEventList().getElementAt(index);
  }

  /**
   *
   * Adds an Eventlistener to the eventchannel
   */

  public void postInitialize() {
    // Registered on the default timer channel under EventGroup_ plus the name, e.g.
    // EventGroup_Alarms; each timer event flushes the buffer.
    getPac().getEventManager().getDefaultTimerEventChannel()
        .addListener("EventGroup_" + getName(), 5, new EventGroupHandler());

  }



  public ZModel getAttrEventList() {
    return getPersEventList();
  }

  public class EventGroupHandler implements TimeEventListener {

    /**
     * Wird beim Eintreffen eines TimeEvents ausgeführt und schreibt die
     * gesammelten Events in die persistente Liste.
     */

    public void timeEventOccured(TimeEvent timeEvent) {
      processTmpEventGroup();
    }
  }



}
