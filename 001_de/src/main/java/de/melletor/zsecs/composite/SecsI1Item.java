/*
 * Holds signed bytes in the inherited _valueList, built from bytes, shorts, a list or a buffer,
 * and encodes one byte per value. The short[] constructor narrows each input.
 */
package de.melletor.zsecs.composite;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

public class SecsI1Item extends SecsNumberItem<Byte>
{
	@SuppressWarnings("unused")
	private SecsI1Item()
	{
		// force valid instantiation
	}

	public SecsI1Item(List<Byte> values)
	{
		_valueList.addAll(values);
	}

	public SecsI1Item(byte... values)
	{
		for (int i = 0; i < values.length; i++)
		{
			_valueList.add(new Byte(values[i]));
		}
	}

	public SecsI1Item(short[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			// The cast keeps only the low eight bits, so 200 becomes -56 and 256 becomes 0.
			_valueList.add(new Byte((byte) (values[i])));
		}
	}

	public SecsI1Item(ByteBuffer bb, int bytesToRead)
	{
		super(bb, bytesToRead);
	}

	@Override
	protected Byte createValueFromBuffer(ByteBuffer bb)
	{
		// Reads one byte and advances the buffer position by one.
		return bb.get();
	}

	public Byte getByte(int i)
	{
		return _valueList.get(i);
	}

	private static final int BYTES_PER_ITEM = 1;
	private static final byte HEADER = 0x65;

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
			// Single bytes have no byte order, so the output equals the stored values.
			buffer.put(getValueList().get(k));
		}
		return buffer.array();
	}

}
