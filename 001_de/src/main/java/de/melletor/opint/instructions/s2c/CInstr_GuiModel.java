/*
 * Server-to-client instruction of type T_GUIMODEL carrying one operation byte; the only code
 * defined reports that listeners were informed.
 */
package de.melletor.opint.instructions.s2c;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CInstr_GuiModel extends CInstruction {

  private static final Log _logger = LogFactory.getLog(CInstr_GuiModel.class);

  public Log getLogger() {
    return _logger;
  }

  public CInstr_GuiModel() {
    super(T_GUIMODEL);
  }

  /**
   * Stays 0 until set, and 0 matches no defined constant.
   */
  private byte _operationType;
  
  public byte getOperationType() {
    return _operationType;
  }
  
  public void setOperationType(byte opType) {
    _operationType = opType;
  }
  
  public final static byte OP_LISTENERS_INFORMED = 1;
  
}
