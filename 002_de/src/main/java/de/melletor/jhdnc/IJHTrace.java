/*
 * COM binding for tracing: it lists the available channels and variables, starts and stops
 * tracing, and returns the collected sample lists.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.ReturnValue;
import com4j.VTID;

@IID("{CCBC9BFD-DEA3-4A33-BB92-46B80FE97A53}")
public abstract interface IJHTrace
  extends Com4jObject
{
  @DISPID(1)
  @VTID(7)
  public abstract IJHTraceChannelList getAvailableTraceChannels();
  
  /**
   * Shares VTID 7 with the getter above: com4j fetches the channel list and calls its default
   * property with index.
   */
  @VTID(7)
  @ReturnValue(defaultPropertyThrough = {IJHTraceChannelList.class})
  public abstract IJHTraceChannel getAvailableTraceChannels(
    int index);
  
  @DISPID(2)
  @VTID(8)
  public abstract IJHTraceVariableList getAvailableTraceVariables();
  
  /**
   * Same pattern on slot 8, giving one IJHTraceVariable.
   */
  @VTID(8)
  @ReturnValue(defaultPropertyThrough = {IJHTraceVariableList.class})
  public abstract IJHTraceVariable getAvailableTraceVariables(
    int index);
  
  @DISPID(3)
  @VTID(9)
  public abstract void startTracing();
  
  @DISPID(4)
  @VTID(10)
  public abstract IJHTraceSampleListList getTraceData();
  
  /**
   * Same pattern on slot 10: the list of sample lists is indexed to give one IJHTraceSampleList.
   */
  @VTID(10)
  @ReturnValue(defaultPropertyThrough = {IJHTraceSampleListList.class})
  public abstract IJHTraceSampleList getTraceData(
    int index);
  
  @DISPID(5)
  @VTID(11)
  public abstract void stopTracing();
  
}
