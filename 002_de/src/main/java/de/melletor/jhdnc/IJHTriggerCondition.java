/*
 * Configures when a trigger fires on the COM side through one of the triggerOn methods, and
 * reports the setup through the getters at the end. Levels and bounds pass as VARIANTs, so any
 * Java Object that com4j can marshal is accepted and returned, while durations are plain doubles.
 * The getters read back the mode, the condition, the lower and upper trigger values, and the
 * duration condition with its lower and upper bounds.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.ReturnValue;
import com4j.VTID;

@IID("{D36ED203-F524-443F-9A24-E50473ED8CFD}")
public abstract interface IJHTriggerCondition
  extends Com4jObject
{
  @DISPID(1)
  @VTID(7)
  public abstract void triggerAlways();
  
  @DISPID(2)
  @VTID(8)
  public abstract void triggerOnChange();
  
  /**
   * delta is marshalled as a VARIANT, so it may be an Integer, a Double or another value that
   * com4j converts.
   */
  @DISPID(3)
  @VTID(9)
  public abstract void triggerOnDeltaChange(@MarshalAs(NativeType.VARIANT) Object delta);
  
  @DISPID(4)
  @VTID(10)
  public abstract void triggerOnLevel(DNC_TRIG_CONDITION condition, @MarshalAs(NativeType.VARIANT) Object level);
  
  /**
   * lower and upper bound the value range that is tested with condition.
   */
  @DISPID(5)
  @VTID(11)
  public abstract void triggerOnRange(DNC_TRIG_CONDITION condition, @MarshalAs(NativeType.VARIANT) Object lower, @MarshalAs(NativeType.VARIANT) Object upper);
  
  /**
   * These take one duration; the ForRange variants below take durationLower and durationUpper
   * instead, each compared using durationCondition.
   */
  @DISPID(6)
  @VTID(12)
  public abstract void triggerOnSustainedLevelForDuration(DNC_TRIG_CONDITION condition, @MarshalAs(NativeType.VARIANT) Object level, DNC_TRIG_CONDITION durationCondition, double duration);
  
  @DISPID(7)
  @VTID(13)
  public abstract void triggerOnSustainedRangeForDuration(DNC_TRIG_CONDITION condition, @MarshalAs(NativeType.VARIANT) Object lower, @MarshalAs(NativeType.VARIANT) Object upper, DNC_TRIG_CONDITION durationCondition, double duration);
  
  @DISPID(8)
  @VTID(14)
  public abstract void triggerOnSustainedLevelForRange(DNC_TRIG_CONDITION condition, @MarshalAs(NativeType.VARIANT) Object level, DNC_TRIG_CONDITION durationCondition, double durationLower, double durationUpper);
  
  @DISPID(9)
  @VTID(15)
  public abstract void triggerOnSustainedRangeForRange(DNC_TRIG_CONDITION condition, @MarshalAs(NativeType.VARIANT) Object lower, @MarshalAs(NativeType.VARIANT) Object upper, DNC_TRIG_CONDITION durationCondition, double durationLower, double durationUpper);
  
  /**
   * The plain edge triggers take no arguments, while the AndLevel and AndRange variants add a
   * level or range test with its own condition.
   */
  @DISPID(10)
  @VTID(16)
  public abstract void triggerOnRisingEdge();
  
  @DISPID(11)
  @VTID(17)
  public abstract void triggerOnRisingEdgeAndLevel(DNC_TRIG_CONDITION condition, @MarshalAs(NativeType.VARIANT) Object level);
  
  @DISPID(12)
  @VTID(18)
  public abstract void triggerOnRisingEdgeAndRange(DNC_TRIG_CONDITION condition, @MarshalAs(NativeType.VARIANT) Object lower, @MarshalAs(NativeType.VARIANT) Object upper);
  
  @DISPID(13)
  @VTID(19)
  public abstract void triggerOnFallingEdge();
  
  @DISPID(14)
  @VTID(20)
  public abstract void triggerOnFallingEdgeAndLevel(DNC_TRIG_CONDITION condition, @MarshalAs(NativeType.VARIANT) Object level);
  
  @DISPID(15)
  @VTID(21)
  public abstract void triggerOnFallingEdgeAndRange(DNC_TRIG_CONDITION condition, @MarshalAs(NativeType.VARIANT) Object lower, @MarshalAs(NativeType.VARIANT) Object upper);
  
  @DISPID(16)
  @VTID(22)
  public abstract DNC_TRIG_MODE triggerMode();
  
  @DISPID(17)
  @VTID(23)
  public abstract DNC_TRIG_CONDITION triggerCondition();
  
  /**
   * Returned as a VARIANT, so the Java type of the Object depends on the value the COM side holds,
   * and callers must check it before casting.
   */
  @DISPID(18)
  @VTID(24)
  @ReturnValue(type=NativeType.VARIANT)
  public abstract Object varTriggerValueLower();
  
  @DISPID(19)
  @VTID(25)
  @ReturnValue(type=NativeType.VARIANT)
  public abstract Object varTriggerValueUpper();
  
  @DISPID(20)
  @VTID(26)
  public abstract DNC_TRIG_CONDITION triggerDurationCondition();
  
  @DISPID(21)
  @VTID(27)
  public abstract double dTriggerDurationValueLower();
  
  @DISPID(22)
  @VTID(28)
  public abstract double dTriggerDurationValueUpper();
}
