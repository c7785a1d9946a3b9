package de.melletor.secs.events;

import java.util.EventListener;

/**
 * Receives EQEventReceivedEvent, whose reports can be reached by index or by name.
 */
public interface EQEventReceivedListener
extends EventListener
{
  /**
   * This function is called by the sender of the event 
   * whenever an event is received by the EQ.
   * @param e Event descibing the occured situation.
   */
  public void eventReceived(EQEventReceivedEvent e);
}//EQEventReceivedListener
