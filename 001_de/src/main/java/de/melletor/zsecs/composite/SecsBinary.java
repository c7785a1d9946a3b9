/*
 * Wraps a byte array as one item whose content is the raw bytes, one byte per value. It can be
 * built from a single byte, an array, a boxed list, or a number of bytes pulled off a buffer.
 */
package de.melletor.zsecs.composite;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class SecsBinary extends SecsComponent<Byte>
{
	private byte[] _valueList = null;

	@SuppressWarnings("unused")
	private SecsBinary()
	{
		// force valid instantiation via constructor
	}

	public SecsBinary(byte value)
	{
		_valueList = new byte[] { value };
	}

	public SecsBinary(byte[] values)
	{
		// Keeps the caller's array itself, so later changes to that array show up in getSize and
		// in the encoding.
		_valueList = values;
	}

	public SecsBinary(List<Byte> values)
	{
		_valueList = new byte[values.size()];

		for (int i = 0; i < values.size(); i++)
		{
			// Each Byte is unboxed, so the list must not contain null.
			_valueList[i] = values.get(i);
		}
	}

	public SecsBinary(ByteBuffer byteBuffer, int itemLength)
	{
		byte[] values = new byte[itemLength];
		// Moves the buffer position forward by itemLength. Throws BufferUnderflowException if
		// fewer bytes remain.
		byteBuffer.get(values);
		_valueList = values;
	}

	public int getSize()
	{
		return _valueList.length;
	}

	public List<Byte> getValueList()
	{
		ArrayList<Byte> al = new ArrayList<Byte>();
		for (int i = 0; i < _valueList.length; i++)
		{
			al.add(_valueList[i]);
		}
		return al;
	}

	public byte[] getBytes()
	{
		// Returns the internal array, not a copy.
		return _valueList;
	}

	public Byte getByte(int i)
	{
		return new Byte(_valueList[i]);
	}

	private static final int BYTES_PER_ITEM = 1;
	private static final byte HEADER = 0x21;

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
		// Copies into a fresh array, so the returned content is separate from _valueList.
		ByteBuffer buffer = ByteBuffer.allocate(getSize() * getItemLengthInBytes());
		for (int k = 0; k < getSize(); k++)
		{
			buffer.put(_valueList[k]);
		}
		return buffer.array();
	}
}
