/*
 * Extends the automatic events with execution messages, program changes and tool changes per
 * channel, continuing at slot 5 after the base slots 3 and 4.
 */
package de.melletor.jhdnc;

import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.VTID;

import java.util.Date;

@IID("{2540F084-655C-44B0-A151-67FF4FFC1DC9}")
public abstract interface _IJHAutomaticEvents2
  extends _IJHAutomaticEvents
{
  /**
   * value arrives as a VARIANT, so its Java type varies from call to call.
   */
  @VTID(5)
  public abstract void onExecutionMessage(int channel, @MarshalAs(NativeType.VARIANT) Object value, String message);
  
  @VTID(6)
  public abstract void onProgramChanged(int channel, Date timeStamp, String program);
  
  @VTID(7)
  public abstract void onToolChanged(int channel, IJHToolId oldTool, IJHToolId newTool, Date timeStamp);
}
