/*
 * Signals that trace data is ready or that tracing was aborted; neither callback carries data, so
 * samples are read through another call.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

@IID("{2BD4BC84-733A-47ED-9D99-355014E101C8}")
public abstract interface _IJHTraceEvents
  extends Com4jObject
{
  @VTID(3)
  public abstract void onTraceDataAvailable();
  
  @VTID(4)
  public abstract void onTracingAborted();
}
