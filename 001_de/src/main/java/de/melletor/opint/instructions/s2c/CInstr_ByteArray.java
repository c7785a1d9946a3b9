/*
 * Server-to-client instruction of type T_BYTEARRAY that pairs an operation byte with a public raw
 * byte array; setting the value is the only operation it defines.
 */
package de.melletor.opint.instructions.s2c;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CInstr_ByteArray extends CInstruction {


  private static final Log _logger = LogFactory.getLog(CInstr_ByteArray.class);

  public Log getLogger() {
    return _logger;
  }

  public CInstr_ByteArray() {
    super(T_BYTEARRAY);
  }

  private byte op;
  public byte getOperation() {
    return op;
  }
  public void setOperation(byte newVal) {
    op = newVal;
  }
  /**
   * Public field with no accessor, so callers read and write this array reference directly.
   */
  public byte[] data;
  public final static byte OP_SET_VALUE = 1;
}
