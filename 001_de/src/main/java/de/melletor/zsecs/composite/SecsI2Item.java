/*
 * Holds 16-bit signed values in the inherited _valueList. They are built from bytes, shorts, ints,
 * a list or a buffer, and encoded two bytes each. Wider inputs are narrowed and narrower ones
 * widened on entry.
 */
package de.melletor.zsecs.composite;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

public class SecsI2Item extends SecsNumberItem<Short>
{
	@SuppressWarnings("unused")
	private SecsI2Item()
	{
		// force valid instantiation
	}

	public SecsI2Item(List<Short> values)
	{
		_valueList.addAll(values);
	}

	public SecsI2Item(byte[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			// Widening keeps the sign, so byte -1 stays -1.
			_valueList.add(new Short((short) (values[i])));
		}
	}

	public SecsI2Item(short... values)
	{
		for (int i = 0; i < values.length; i++)
		{
			_valueList.add(new Short(values[i]));
		}
	}

	public SecsI2Item(int[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			// The cast keeps only the low 16 bits, so 70000 becomes 4464.
			_valueList.add(new Short((short) (values[i])));
		}
	}

	public SecsI2Item(ByteBuffer bb, int bytesToRead)
	{
		super(bb, bytesToRead);
	}

	@Override
	protected Short createValueFromBuffer(ByteBuffer bb)
	{
		// Reads one short in the buffer's byte order, advancing by two bytes.
		return bb.getShort();
	}

	public Short getShort(int i)
	{
		return _valueList.get(i);
	}

	private static final int BYTES_PER_ITEM = 2;
	private static final byte HEADER = 0x69;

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
			// Written big-endian by the default buffer order, so 258 becomes 0x01 0x02.
			buffer.putShort(getValueList().get(k));
		}
		return buffer.array();
	}

}
