package de.melletor.secs.events;

import java.util.EventListener;

/**
 * Receives only EQAlarmSetEvent; cleared alarms go to EQAlarmClearedListener.
 */
public interface EQAlarmSetListener
  extends EventListener
{
  /**
   * This function is called by the sender of the event 
   * whenever an alarm has been set at the EQ.
   * @param e Event descibing the occured situation.
   */
  public void alarmSet(EQAlarmSetEvent e);
}//EQAlarmSetListener
