package de.melletor.opint.instructions.c2s;

/**
 * This class represents values as they are put back from the client to the 
 * server when the selection of objects from this ExtentClass has been changed.
 * */

public class SInstr_Tree extends SInstruction {

  public SInstr_Tree() {
    super(T_TREE);
  }

  public byte getOperation() {
    return (op);
  }

  public void setOperation(byte newVal) {
    op = newVal;
  }

  public int[][] selections;

  private byte   op;

  /**
   * Double click in the tree
   */
  public static final byte OP_DOUBLE_CLICK = 2;
  /**
   * Selection changed in the tree
   */
  public static final byte OP_SEL_CHANGED = 1;

}
