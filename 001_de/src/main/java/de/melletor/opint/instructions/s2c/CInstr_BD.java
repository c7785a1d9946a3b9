/*
 * Holds a server-to-client instruction of type T_BASICDATA whose one operation byte selects one of
 * three edit-transaction operations.
 */
package de.melletor.opint.instructions.s2c;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * For the OP_EDITTRANSACTION_*-operations
 *
 */
public class CInstr_BD extends CInstruction {

  private static final Log _logger = LogFactory.getLog(CInstr_BD.class);
  
  public Log getLogger() {
    return _logger;
  }
  
  public CInstr_BD() {
    super(T_BASICDATA);
  }
  
  protected byte op;
  
  public byte getOperation() {
    return op;
  }
  public void setOperation(byte newVal) {
    op = newVal;
  }
  /**
   * Codes run from 4 to 6. CInstr_HomogeneousList gives the same three operations other numbers,
   * so a code only has meaning together with its class.
   */
  public final static byte OP_EDITTRANSACTION_CLOSE = 4;
  public final static byte OP_EDITTRANSACTION_OPEN = 5;
  public final static byte OP_EDITTRANSACTION_PROHIBITED = 6;
  
}
