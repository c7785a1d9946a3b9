package de.melletor.opint.instructions.c2s;

/**
 * Instruction class of the OpInt server.
 */

public class SInstr_System extends SInstruction {
  public SInstr_System() {
    super(T_SYSTEM);
  }

  public byte getOperation() {
    return (op);
  }

  public void setOperation(byte newVal) {
    op = newVal;
  }

  public String getStringData() {
    return stringData;
  }

  public void setStringData(String newVal) {
    stringData = newVal;
  }

  public int intData;

  /** contains the operation to be performed or requested */
  private byte   op;

  /** string payload of the operation */
  private String stringData;

  // Currently possible operations
  public static final byte OP_DEBUG_HP = 2;
  public static final byte OP_DEBUG_SV = 3;
  /** log message from client (applet)*/
  public static final byte OP_LOG_OUTPUT = 4;
  /** ask session to send its id (see param) as string back to user */
  public static final byte OP_RET_ID = 5;
  /** return the result of browser represented by agent string */
  public static final byte OP_RET_BROWSERNAME = 6;
  /** debug server log message to system out */
  public static final byte OP_DEBUG_SLOG2SYSOUT = 7;

  /**
   * ping message send by the client
   */
  public static final byte OP_PING = 1;

}
