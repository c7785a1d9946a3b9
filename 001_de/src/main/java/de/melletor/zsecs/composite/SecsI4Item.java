/*
 * Holds 32-bit signed values in the inherited _valueList. They are built from shorts, ints, longs,
 * a list or a buffer, and encoded four bytes each. long inputs are narrowed on entry.
 */
package de.melletor.zsecs.composite;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

public class SecsI4Item extends SecsNumberItem<Integer>
{
	@SuppressWarnings("unused")
	private SecsI4Item()
	{
		// force valid instantiation
	}

	public SecsI4Item(List<Integer> values)
	{
		_valueList.addAll(values);
	}

	public SecsI4Item(short[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			// Widening keeps the sign, so short -5 stays -5.
			_valueList.add(new Integer(values[i]));
		}
	}

	public SecsI4Item(int... values)
	{
		for (int i = 0; i < values.length; i++)
		{
			_valueList.add(new Integer(values[i]));
		}
	}

	public SecsI4Item(long[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			// The cast keeps only the low 32 bits, so 4294967297L becomes 1.
			_valueList.add(new Integer((int) values[i]));
		}
	}

	public SecsI4Item(ByteBuffer bb, int bytesToRead)
	{
		super(bb, bytesToRead);
	}

	@Override
	protected Integer createValueFromBuffer(ByteBuffer bb)
	{
		// Reads one int in the buffer's byte order, advancing by four bytes.
		return bb.getInt();
	}

	public Integer getInteger(int i)
	{
		return _valueList.get(i);
	}

	private static final int BYTES_PER_ITEM = 4;
	private static final byte HEADER = 0x71;

	protected byte getHeader()
	{
		return HEADER;
	}

	protected int getItemLengthInBytes()
	{
		return BYTES_PER_ITEM;
	}

	protected byte[] getContentAsBinary(Charset charset)
	{
		ByteBuffer buffer = ByteBuffer.allocate(getSize() * getItemLengthInBytes());
		for (int k = 0; k < getSize(); k++)
		{
			// Written big-endian by the default buffer order, so 1 becomes 0x00 0x00 0x00 0x01.
			buffer.putInt(getValueList().get(k));
		}
		return buffer.array();
	}

}
