package de.melletor.opint.instructions.c2s;

/**
 * This class represents values as they are put back from the client to the 
 * server when the selection of objects from this ExtentClass has been changed.
 */

public class SInstr_List extends SInstruction {

  public SInstr_List() {
    super(T_LIST);
  }

  public byte getOperation() {
    return (op);
  }

  public void setOperation(byte newVal) {
    op = newVal;
  }

  public void setErrorDetails(String newErrorDetails) {
    errorDetails = newErrorDetails;
  }

  public String getErrorDetails() {
    return errorDetails;
  }

  public int[] universal;

  private byte   op;
  private String errorDetails;

  // possible operations
  public static final byte RET_OP_UNKNOWN   = (byte)-12;
  public static final byte RET_OP_ERROR     = (byte)-13;
  public static final byte OP_SEL_CHANGED = 1;
  public static final byte OP_DISPL_CHANGED = 2;
  public static final byte OP_DISPL_RANGE   = 3;
  public static final byte OP_CLOSE_REQUEST = 4;
  public static final byte OP_DOUBLE_CLICK = 5;
}
