package de.melletor.opint.instructions.c2s;

/**
 * This class represents values as they are put back from the client to the 
 * server when the selection of objects from this ExtentClass has been changed.
 */

public class SInstr_Table extends SInstruction {

  public SInstr_Table() {
    super(T_TABLE);
  }

  public byte getOperation() {
    return (op);
  }

  public void setOperation(byte newVal) {
    op = newVal;
  }

  public int[] universal;

  private byte   op;

  // possible operations
  public static final byte OP_SEL_CHANGED = 1;
}
