/*
 * Reports a change of the equipment connection state, together with its model type and software
 * revision.
 */
package de.melletor.secs.events;

import java.util.EventObject;

public class EQConnectionEvent
  extends EventObject
{
  private boolean connected;
  private String eqModelType;
  private String eqSoftRev;
  
  /**
   * Without model information, both strings are empty rather than null.
   */
  public EQConnectionEvent(Object source, boolean connected){
    this(source, connected, "", "");
  }
  
  public EQConnectionEvent(Object source, boolean connected, String modelType, String softRev)
  {
    super(source);
    this.connected = connected;
    this.eqModelType = modelType;
    this.eqSoftRev = softRev;
  }
  
  public boolean isConnected()
  {
    return connected;
  }
  
  public String getEQModelType(){
    return eqModelType;
  }
  
  public String getEQSoftRev(){
    return eqSoftRev;
  }
}
