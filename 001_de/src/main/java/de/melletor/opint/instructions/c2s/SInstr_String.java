package de.melletor.opint.instructions.c2s;

/**
 * Instruction class of the OpInt server.
 * This class represents String data.
 */

public class SInstr_String extends SInstr_BD {
  /** Constructor */
  public SInstr_String() {
    super(T_STRING);
  }

  public String getValue() {
    return (val);
  }

  public void setValue(String newVal) {
    val = newVal;
  }

  /**
   * @param endSession The endSession to set.
   */
  public void setEndSession(boolean endSession) {
    this.endSession = endSession;
  }
  
  /**
   * @return Returns the endSession.
   */
  public boolean getEndSession() {
    return endSession;
  }

  private String val;

  private boolean endSession;
}
