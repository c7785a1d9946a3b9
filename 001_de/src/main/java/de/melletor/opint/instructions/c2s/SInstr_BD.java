package de.melletor.opint.instructions.c2s;

/**
 * This abstract class collects some common attributes of all view elements
 * that represent single values.
 * For more details look at the derived classes.
 */
public abstract class SInstr_BD extends SInstruction {
  /** Constructor */
  public SInstr_BD(short _cType) {
    super(_cType);
  }

  /**
   * return the operation that has been performed on the component we get this
   * event from.
   */
  public byte getOperation() {
    return (op);
  }

  public void setOperation(byte newVal) {
    op = newVal;
  }

  /**
   * operation
   */
  protected byte op;
  
  public static final byte O_CHANGECOMMIT = 1;
  public static final byte O_CHANGECANCEL = 2;
  /**
   * GUI Control gained the focus.
   * No data is necessary as only the fact of focus gain has to reach the 
   * server model
   */
  public static final byte O_FOCUSGAINED  = 3;
  /**
   * GUI Control lost the focus.
   * No data is necessary as only the fact of focus lost has to reach the 
   * server model
   */
  public static final byte O_FOCUSLOST    = 4;  
  /**
   * Control asked the AttrValue component for its current value.
   * No data is necessary as only the request has to be sent.
   */
  public static final byte O_REQVALUE    = 5;  

}
