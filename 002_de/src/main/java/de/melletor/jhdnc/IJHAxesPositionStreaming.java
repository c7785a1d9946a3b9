/*
 * Configures and controls streaming of axis position samples. It sets notification limits by
 * sample count or by time, and filters on a Tcp delta and on per-axis deltas. It also reads the
 * sample rate, starts and stops the stream, and chooses a logging type.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{ABAF25C2-9264-452B-86B1-310054F6B2CF}")
public abstract interface IJHAxesPositionStreaming
  extends Com4jObject
{
  @VTID(7)
  @DISPID(1)
  public abstract void setNotificationSampleLimit(int p0);
  
  @VTID(8)
  @DISPID(2)
  public abstract void setNotificationTimeLimit(double p0);
  
  @VTID(9)
  @DISPID(3)
  public abstract void setFilterTcpDelta(double p0);
  
  /**
   * The per-axis filter thresholds arrive as an axis-position list, where each entry pairs an axis
   * id with a value.
   */
  @VTID(10)
  @DISPID(4)
  public abstract void setFilterAxesDelta(IJHAxisPositionList p0);
  
  @VTID(11)
  @DISPID(5)
  public abstract double getSampleRate();
  
  @VTID(12)
  @DISPID(6)
  public abstract void startStreaming(int p0);
  
  @VTID(13)
  @DISPID(7)
  public abstract void stopStreaming(int p0);
  
  /**
   * The annotations, not the declaration order, fix this method at vtable slot 15 and DISPID 9.
   */
  @VTID(15)
  @DISPID(9)
  public abstract void setLoggingType(DNC_POSSAMPLES_LOGGING_TYPE p0);
}
