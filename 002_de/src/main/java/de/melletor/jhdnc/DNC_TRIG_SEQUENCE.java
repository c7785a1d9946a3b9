/*
 * Lists the ways triggers can be combined; each constant goes to COM as its ordinal.
 */
package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_TRIG_SEQUENCE implements ComEnum
{
  DNC_TRIG_SEQUENCE_NONE,
  DNC_TRIG_SEQUENCE_AND,
  DNC_TRIG_SEQUENCE_OR,
  DNC_TRIG_SEQUENCE_AND_THEN;

  /**
   * DNC_TRIG_SEQUENCE_AND_THEN maps to 3, and inserting a constant ahead of it would shift that
   * value.
   */
  public int comEnumValue() { return ordinal(); }
}
