package de.melletor.secs.events;

import java.util.EventListener;

/**
 * Receives only EQAlarmClearedEvent; set alarms go to EQAlarmSetListener.
 */
public interface EQAlarmClearedListener
  extends EventListener
{
  /**
   * This function is called by the sender of the event 
   * whenever an alarm has been cleared at the EQ.
   * @param e Event descibing the occured situation.
   */
  public void alarmCleared(EQAlarmClearedEvent e);
}//EQAlarmClearedListener
