/*
 * Passes the received program's info object from the event source to listeners.
 */
package de.melletor.secs.events;

import de.melletor.secs.ProgramInfo;

import java.util.EventObject;

public class EQProgramReceivedEvent
  extends EventObject
{
private ProgramInfo progInfo;
  

  public EQProgramReceivedEvent(Object source, ProgramInfo info)
  {
    super(source);
    this.progInfo = info;
  }
  
  public ProgramInfo getProgInfo()
  {
    return progInfo;
  }
}
