/*
 * Lists the trigger sampling modes; each constant goes to COM as its ordinal value.
 */
package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_TRIG_SAMPLE_MODE implements ComEnum
{
  DNC_TRIG_SAMPLE_ON_CHANGE,
  DNC_TRIG_SAMPLE_ON_TIMER,
  DNC_TRIG_SAMPLE_ON_PLC,
  DNC_TRIG_SAMPLE_ON_IPO,
  DNC_TRIG_SAMPLE_ON_CCU;

  /**
   * The native value is the declaration position, so DNC_TRIG_SAMPLE_ON_PLC sends 2, and
   * reordering the constants changes every value sent.
   */
  public int comEnumValue() { return ordinal(); }
}
