/*
 * Holds unsigned 8-bit values as Shorts in the range 0 to 255, reading one byte per value from a
 * buffer and writing the low byte of each value back out. Signed Java bytes are mapped up into
 * that range on the way in.
 */
package de.melletor.zsecs.composite;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

public class SecsU1Item extends SecsNumberItem<Short> {
  private static final byte HEADER = (byte) 0xa5;
  private static final int BYTES_PER_ITEM = 1;

  @SuppressWarnings("unused")
  private SecsU1Item() {
  }

  public SecsU1Item(List<Short> values) {
    _valueList.addAll(values);
  }

  public SecsU1Item(byte[] values) {
    for (int i = 0; i < values.length; i++) {
      _valueList.add(convertUnsigned(values[i]));
    }
  }

  public SecsU1Item(short... values) {
    for (int i = 0; i < values.length; i++) {
      _valueList.add(new Short(values[i]));
    }
  }

  public SecsU1Item(ByteBuffer bb, int bytesToRead) {
    super(bb, bytesToRead);
  }

  @Override
  protected Short createValueFromBuffer(ByteBuffer bb) {
    return convertUnsigned(bb.get());
  }

  private Short convertUnsigned(byte b) {
    if (b < 0) {
      // Adds 256 to a negative byte, so -1 becomes 255 and -128 becomes 128.
      return (short) (128 + 128 + b);
    } else {
      return (short) (b);
    }
  }

  public Short getShort(int i) {
    return _valueList.get(i);
  }

  @Override
  protected byte getHeader() {
    return HEADER;
  }

  @Override
  protected int getItemLengthInBytes() {
    return BYTES_PER_ITEM;
  }

  @Override
  protected byte[] getContentAsBinary(Charset charset) {
    ByteBuffer b = ByteBuffer.allocate(getSize() * getItemLengthInBytes());

    for (int k = 0; k < getSize(); k++) {
      Short s = getValueList().get(k);
      // Masking keeps only the low eight bits, so 255 is written as the byte 0xFF.
      b.put((byte) (s.shortValue() & 0xFF));
    }

    return b.array();
  }
}
