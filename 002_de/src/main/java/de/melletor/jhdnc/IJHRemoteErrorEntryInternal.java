/*
 * COM binding for an error entry with one call that passes a boolean acknowledge flag for a remove
 * request.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

/**
 * IJHRemoteErrorEntryInternal interface
 * 
 * Error entry internal communications
 */
@IID("{5BEF2706-7769-49C5-BB9F-93C5B144460B}")
public abstract interface IJHRemoteErrorEntryInternal
  extends Com4jObject
{
  @DISPID(1)
  @VTID(7)
  public abstract void _AcknowledgeRemoveRequest(boolean acknowledge);
  
}
