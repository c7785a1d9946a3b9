/*
 * Holds floats in the inherited _valueList. They are built from values or read from a buffer, and
 * encoded as four bytes each. The length header counts four bytes per value.
 */
package de.melletor.zsecs.composite;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

public class SecsF4Item extends SecsNumberItem<Float>
{
	@SuppressWarnings("unused")
	private SecsF4Item()
	{
		// force valid instantiation
	}

	public SecsF4Item(float... values)
	{
		for (int i = 0; i < values.length; i++)
		{
			_valueList.add(new Float(values[i]));
		}
	}

	public SecsF4Item(List<Float> values)
	{
		_valueList.addAll(values);
	}

	public SecsF4Item(ByteBuffer bb, int bytesToRead)
	{
		super(bb, bytesToRead);
	}

	@Override
	protected Float createValueFromBuffer(ByteBuffer bb)
	{
		// Reads one float at the buffer's position in its byte order, advancing by four bytes.
		return bb.getFloat();
	}

	public Float getFloat(int i)
	{
		return _valueList.get(i);
	}

	private static final int BYTES_PER_ITEM = 4;
	private static final byte HEADER = (byte) 0x91;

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
			// ByteBuffer.allocate defaults to big-endian, so 1.0f is written as 0x3F 0x80 0x00
			// 0x00.
			buffer.putFloat(getValueList().get(k));
		}
		return buffer.array();
	}
}
