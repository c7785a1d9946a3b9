package de.melletor.opint.instructions.c2s;

/**
 * Value class (Instruction) of the EIC server.
 * This class represents Boolean data.
 */

public class SInstr_Boolean extends SInstr_BD {
  /** Constructor */
  public SInstr_Boolean() {
    super(T_BOOLEAN);
  }

  public boolean getValue() {
    return (val);
  }

  public void setValue(boolean newVal) {
    val = newVal;
  }

  private boolean val;
}
