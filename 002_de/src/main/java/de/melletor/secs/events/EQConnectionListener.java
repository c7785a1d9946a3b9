package de.melletor.secs.events;

import java.util.EventListener;

/**
 * Called for both connecting and disconnecting; check isConnected() on the event.
 */
public interface EQConnectionListener
  extends EventListener
{
  /**
   * This function is called by the sender of the event 
   * whenever the state of the connection to the EQ changed.
   * @param e Event descibing the occured situation.
   */
  public void connectionStateChanged(EQConnectionEvent e);
}//EQConnectionListener
