/*
 * Holds unsigned 32-bit values as Longs, reading and writing four big-endian bytes per value.
 * Reading pads four zero bytes ahead of the data so getLong yields 0 to 4294967295, and writing
 * emits the low four bytes of each long, highest first.
 */
package de.melletor.zsecs.composite;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

public class SecsU4Item extends SecsNumberItem<Long> {
  private static final byte HEADER = (byte) 0xb1;
  private static final int BYTES_PER_ITEM = 4;

  @SuppressWarnings("unused")
  private SecsU4Item() {
  }

  public SecsU4Item(List<Long> values) {
    _valueList.addAll(values);
  }

  public SecsU4Item(short[] values) {
    for (int i = 0; i < values.length; i++) {
      _valueList.add(new Long(values[i]));
    }
  }

  public SecsU4Item(int[] values) {
    for (int i = 0; i < values.length; i++) {
      _valueList.add(new Long(values[i]));
    }
  }

  public SecsU4Item(long... values) {
    for (int i = 0; i < values.length; i++) {
      _valueList.add(new Long(values[i]));
    }
  }

  public SecsU4Item(ByteBuffer bb, int bytesToRead) {
    super(bb, bytesToRead);
  }

  @Override
  protected Long createValueFromBuffer(ByteBuffer bb) {
    // The padding makes 0xFFFFFFFF read as 4294967295 rather than the -1 that getInt on the four
    // bytes alone would give.
    byte[] barray = new byte[] {0, 0, 0, 0, bb.get(), bb.get(), bb.get(), bb.get()};
    ByteBuffer b2 = ByteBuffer.wrap(barray);
    return b2.getLong();
  }

  public Long getLong(int i) {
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
      Long value = (Long) getValueList().get(k);
      // Shifts of 24, 16, 8 and 0 write the low 32 bits in big-endian order; bits above 31 are not
      // written.
      b.put((byte) ((value.longValue() >> 24) & 0xFF));
      b.put((byte) ((value.longValue() >> 16) & 0xFF));
      b.put((byte) ((value.longValue() >> 8) & 0xFF));
      b.put((byte) (value.longValue() & 0xFF));
    }

    return b.array();
  }
}
