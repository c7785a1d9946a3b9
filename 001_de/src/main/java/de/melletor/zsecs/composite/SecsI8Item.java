/*
 * Holds a list of signed 64-bit values and moves them between Java longs and a big-endian byte
 * stream of eight bytes per value. Values come from a list, an int or long array, or a buffer that
 * the base class decodes through createValueFromBuffer. getContentAsBinary writes them back with
 * putLong in list order.
 */
package de.melletor.zsecs.composite;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

public class SecsI8Item extends SecsNumberItem<Long> {
  private static final byte HEADER = (byte) 0x61;
  private static final int BYTES_PER_ITEM = 8;

  @SuppressWarnings("unused")
  private SecsI8Item() {
  }

  public SecsI8Item(List<Long> values) {
    super(values);
  }

  public SecsI8Item(int[] values) {
    for (int i = 0; i < values.length; i++) {
      // Each int widens to a long with its sign kept, so -1 stays -1.
      _valueList.add(new Long(values[i]));
    }
  }

  public SecsI8Item(long... values) {
    for (int i = 0; i < values.length; i++) {
      _valueList.add(new Long(values[i]));
    }
  }

  public SecsI8Item(ByteBuffer bb, int bytesToRead) {
    super(bb, bytesToRead);
  }

  @Override
  protected Long createValueFromBuffer(ByteBuffer bb) {
    return bb.getLong();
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
      b.putLong(getValueList().get(k).longValue());
    }

    return b.array();
  }
}
