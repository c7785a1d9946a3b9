/*
 * Holds unsigned 64-bit values as BigIntegers, since a long cannot hold values above 2^63-1.
 * Reading builds each value from eight big-endian bytes behind a leading zero byte so BigInteger
 * treats it as positive. Writing takes each value's low 64 bits through longValue and emits them
 * highest byte first. Values come from a single BigInteger, a list, an int or long array, or a
 * buffer.
 */
package de.melletor.zsecs.composite;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

public class SecsU8Item extends SecsNumberItem<BigInteger> {
  private static final byte HEADER = (byte) 0xa1;
  private static final int BYTES_PER_ITEM = 8;

  @SuppressWarnings("unused")
  private SecsU8Item() {
  }

  public SecsU8Item(BigInteger value) {
    _valueList.add(value);
  }
  
  public SecsU8Item(List<BigInteger> list) {
    super(list);
  }

  public SecsU8Item(int[] values) {
    for (int i = 0; i < values.length; i++) {
      _valueList.add(BigInteger.valueOf(values[i]));
    }
  }

  public SecsU8Item(long... values) {
    for (int i = 0; i < values.length; i++) {
      _valueList.add(BigInteger.valueOf(values[i]));
    }
  }

  public SecsU8Item(ByteBuffer bb, int bytesToRead) {
    super(bb, bytesToRead);
  }

  @Override
  protected BigInteger createValueFromBuffer(ByteBuffer bb) {
    // The extra leading zero acts as a sign byte, so eight 0xFF bytes give 18446744073709551615
    // instead of -1.
    byte b[] = new byte[] {0, bb.get(), bb.get(), bb.get(), bb.get(), bb.get(), bb.get(), bb.get(), bb.get()};
    BigInteger big = new BigInteger(b);
    return big;
  }

  public BigInteger getBigInteger(int i) {
    return (BigInteger) _valueList.get(i);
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
      BigInteger value = (BigInteger) getValueList().get(k);
      // longValue returns the low 64 bits, so 2^64-1 becomes -1L and all eight shifted bytes are
      // 0xFF, matching the bytes it was read from.
      b.put((byte) ((value.longValue() >> 56) & 0xFF));
      b.put((byte) ((value.longValue() >> 48) & 0xFF));
      b.put((byte) ((value.longValue() >> 40) & 0xFF));
      b.put((byte) ((value.longValue() >> 32) & 0xFF));
      b.put((byte) ((value.longValue() >> 24) & 0xFF));
      b.put((byte) ((value.longValue() >> 16) & 0xFF));
      b.put((byte) ((value.longValue() >> 8) & 0xFF));
      b.put((byte) (value.longValue() & 0xFF));
    }

    return b.array();
  }
}
