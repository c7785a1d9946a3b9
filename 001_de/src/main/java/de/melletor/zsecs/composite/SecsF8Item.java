/*
 * Holds doubles in the inherited _valueList. They are built from values or read from a buffer, and
 * encoded as eight bytes each. The length header counts eight bytes per value.
 */
package de.melletor.zsecs.composite;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

public class SecsF8Item extends SecsNumberItem<Double>
{
	@SuppressWarnings("unused")
	private SecsF8Item()
	{
		super();
	}

	public SecsF8Item(double... values)
	{
		for (int i = 0; i < values.length; i++)
		{
			_valueList.add(Double.valueOf(values[i]));
		}
	}

	public SecsF8Item(List<Double> values)
	{
		_valueList.addAll(values);
	}

	public SecsF8Item(ByteBuffer bb, int bytesToRead)
	{
		super(bb, bytesToRead);
	}

	@Override
	protected Double createValueFromBuffer(ByteBuffer bb)
	{
		// Reads one double at the buffer's position in its byte order, advancing by eight bytes.
		return bb.getDouble();
	}

	public Double getDouble(int i)
	{
		return _valueList.get(i);
	}

	private static final int BYTES_PER_ITEM = 8;
	private static final byte HEADER = (byte) 0x81;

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
			// Written big-endian by the default buffer order, so 1.0 becomes 0x3F 0xF0 followed by
			// six zero bytes.
			buffer.putDouble(getValueList().get(k));
		}
		return buffer.array();
	}

}
