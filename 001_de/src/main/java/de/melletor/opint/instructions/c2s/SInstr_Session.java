package de.melletor.opint.instructions.c2s;

/**
 * Instruction class of the OpInt server for session related operations.
 */
public class SInstr_Session extends SInstruction
{
  public SInstr_Session()
  {
    super(T_SESSION);
  }

  public byte getOperation() { return (op); }

  public String getShortDescr()
  {
    switch (op)
    {
    case OP_SET_LANGUAGE:  return ("SET_LANGUAGE");
    default: return ("SESSION_UNKNOWN");
    }
  }

  public void setOperation(byte newVal) { op = newVal; }

  private byte op;

  public String string;

  /**
   * the client has changed the language
   */
  public static final byte OP_SET_LANGUAGE = 2;
}
