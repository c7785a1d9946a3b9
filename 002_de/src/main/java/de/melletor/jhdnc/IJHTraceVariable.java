/*
 * Describes one traceable variable on the COM side: its id, name, variable type, source type,
 * maximum and current sampling rate in milliseconds, and a dimension held both as text and as a
 * DNC_DATA_UNIT. It also reports the axis id, channel id, path and bPlcPrePgmNotPost flag, and the
 * setType methods choose how the variable is sampled and what it targets.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{EEB5BB8B-F7D0-4746-B4CB-68093A6C4614}")
public abstract interface IJHTraceVariable
  extends Com4jObject
{
  @DISPID(1)
  @VTID(7)
  public abstract IJHTraceVariable clone();
  
  @DISPID(2)
  @VTID(8)
  public abstract DNC_TRACE_VARIABLE_ID variableId();
  
  @DISPID(3)
  @VTID(9)
  public abstract String bstrVariableName();
  
  @DISPID(4)
  @VTID(10)
  public abstract DNC_TRACE_VARIABLE_TYPE variableType();
  
  @DISPID(5)
  @VTID(11)
  public abstract DNC_TRACE_SOURCE_TYPE sourceType();
  
  @DISPID(6)
  @VTID(12)
  public abstract double dMaxSamplingRateInMsec();
  
  /**
   * This getter and the setter below share dispatch id 7 as the get and put halves of one COM
   * property, but they occupy separate vtable slots, 13 and 14.
   */
  @DISPID(7)
  @VTID(13)
  public abstract String bstrDimension();
  
  @DISPID(7)
  @VTID(14)
  public abstract void bstrDimension(String dimension);
  
  /**
   * Same pattern as bstrDimension: dispatch id 8 is shared by the get at slot 15 and the put at
   * slot 16.
   */
  @DISPID(8)
  @VTID(15)
  public abstract DNC_DATA_UNIT dimension();
  
  @DISPID(8)
  @VTID(16)
  public abstract void dimension(DNC_DATA_UNIT unit);
  
  @DISPID(9)
  @VTID(17)
  public abstract int lAxisId();
  
  @DISPID(10)
  @VTID(18)
  public abstract int lChannelId();
  
  @DISPID(11)
  @VTID(19)
  public abstract String bstrPath();
  
  @DISPID(12)
  @VTID(20)
  public abstract boolean bPlcPrePgmNotPost();
  
  @DISPID(13)
  @VTID(21)
  public abstract double dSamplingRateInMsec();
  
  /**
   * Each setType method takes a sampling rate in milliseconds plus whatever its target needs:
   * nothing here, an axis id, a channel id, a path, or a path with the bPlcPrePgmNotPost flag.
   */
  @DISPID(14)
  @VTID(22)
  public abstract void setTypeNormal(double samplingRateInMsec);
  
  @DISPID(15)
  @VTID(23)
  public abstract void setTypeAxis(double samplingRateInMsec, int axisId);
  
  @DISPID(16)
  @VTID(24)
  public abstract void setTypeChannel(double samplingRateInMsec, int channelId);
  
  @DISPID(17)
  @VTID(25)
  public abstract void setTypePath(double samplingRateInMsec, String path);
  
  @DISPID(18)
  @VTID(26)
  public abstract void setTypePlcPath(double samplingRateInMsec, String path, boolean plcPrePgmNotPost);
}
