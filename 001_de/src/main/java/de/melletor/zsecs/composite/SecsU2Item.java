/*
 * Holds unsigned 16-bit values as Integers, reading and writing two big-endian bytes per value.
 * Decoding pads the two bytes into a four-byte int so the result is never negative, and encoding
 * writes the high byte before the low one.
 */
package de.melletor.zsecs.composite;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

public class SecsU2Item extends SecsNumberItem<Integer> {
  private static final byte HEADER = (byte) 0xa9;
  private static final int BYTES_PER_ITEM = 2;

  @SuppressWarnings("unused")
  private SecsU2Item() {
  }

  public SecsU2Item(List<Integer> values) {
    _valueList.addAll(values);
  }

  public SecsU2Item(byte[] values) {
    for (int i = 0; i < values.length; i++) {
      _valueList.add(new Integer(values[i]));
    }
  }

  public SecsU2Item(short[] values) {
    for (int i = 0; i < values.length; i++) {
      _valueList.add(new Integer(values[i]));
    }
  }

  public SecsU2Item(int... values) {
    for (int i = 0; i < values.length; i++) {
      _valueList.add(new Integer(values[i]));
    }
  }

  public SecsU2Item(ByteBuffer bb, int bytesToRead) {
    super(bb, bytesToRead);
  }

  @Override
  protected Integer createValueFromBuffer(ByteBuffer bb) {
    // Two leading zero bytes keep the int positive: bytes 0xFF 0xFE read as 65534, not as a
    // negative short.
    byte[] barray = new byte[] {0, 0, bb.get(), bb.get()};
    ByteBuffer b2 = ByteBuffer.wrap(barray);
    return b2.getInt();
  }

  public Integer getInteger(int i) {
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
      Integer value = (Integer) getValueList().get(k);
      // The shift by 8 puts the high byte first, so 300 is written as 0x01 then 0x2C.
      b.put((byte) ((value.intValue() >> 8) & 0xFF));
      b.put((byte) (value.intValue() & 0xFF));
    }

    return b.array();
  }
}
