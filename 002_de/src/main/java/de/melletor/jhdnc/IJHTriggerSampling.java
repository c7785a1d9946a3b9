/*
 * Chooses how a trigger takes samples: sampleOnChange, sampleOnTimer, sampleOnPlc, sampleOnIpo or
 * sampleOnCcu. The getters report the resulting sample mode, multiplier, interval and minimum
 * repeat interval.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{CCB26291-E1BA-4969-945A-720AB99F9310}")
public abstract interface IJHTriggerSampling
  extends Com4jObject
{
  @DISPID(1)
  @VTID(7)
  public abstract void sampleOnChange(int sampleMultiplier, double minRepeatInterval);
  
  /**
   * Only sampleOnTimer takes a bare interval; every other sampleOn method here takes a sample
   * multiplier and a minimum repeat interval instead.
   */
  @DISPID(2)
  @VTID(8)
  public abstract void sampleOnTimer(double interval);
  
  @DISPID(3)
  @VTID(9)
  public abstract void sampleOnPlc(int sampleMultiplier, double minRepeatInterval);
  
  @DISPID(4)
  @VTID(10)
  public abstract void sampleOnIpo(int sampleMultiplier, double minRepeatInterval);
  
  @DISPID(5)
  @VTID(11)
  public abstract void sampleOnCcu(int sampleMultiplier, double minRepeatInterval);
  
  @DISPID(6)
  @VTID(12)
  public abstract DNC_TRIG_SAMPLE_MODE sampleMode();
  
  @DISPID(7)
  @VTID(13)
  public abstract int lSampleMultiplier();
  
  @DISPID(8)
  @VTID(14)
  public abstract double dSampleInterval();
  
  @DISPID(9)
  @VTID(15)
  public abstract double dSampleMinRepeatInterval();
}
