package de.melletor.opint.instructions.c2s;

/**
 * Instruction class of the OpInt server.
 * This class represents byte array data.
 */

public class SInstr_ByteArray extends SInstr_BD {
  /** Constructor */
  public SInstr_ByteArray() {
    super(T_BYTEARRAY);
  }

  public byte[] getValue() {
    return (val);
  }

  public void setValue(byte[] newVal) {
    val = newVal;
  }

  private byte[] val;
}
