package de.melletor.secs.events;

import java.util.EventListener;

/**
 * Receives EQProgramReceivedEvent; the program data comes from getProgInfo().
 */
public interface EQProgramReceivedListener 
  extends EventListener
{
  /**
   * This function is called by the sender of the event 
   * whenever a program has been received from the EQ.
   * @param e Event descibing the occured situation.
   */
  public void programReceived(EQProgramReceivedEvent e);
}//EQProgramReceivedListener
