/*
 * Stores a list of flags. When decoded, each flag comes from one byte, where zero means false and
 * any other byte means true. When encoded, each flag becomes 0x00 or 0xFF, so a round trip turns
 * any non-zero byte into 0xFF.
 */
package de.melletor.zsecs.composite;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class SecsBoolean extends SecsComponent<Boolean>
{
	private final ArrayList<Boolean> _valueList = new ArrayList<Boolean>();

	@SuppressWarnings("unused")
	private SecsBoolean()
	{
		// force valid instantiation via constructor
	}

	public SecsBoolean(boolean value)
	{
		_valueList.add(new Boolean(value));
	}

	public SecsBoolean(ByteBuffer bb, long itemCount)
	{
		// itemCount is the item length from the header, which equals the flag count because each
		// flag takes one byte.
		for (int j = 0; j < itemCount; j++)
		{
			if (bb.get() == 0)
			{
				_valueList.add(Boolean.FALSE);
			}
			else
			{
				_valueList.add(Boolean.TRUE);
			}
		}
	}

	public SecsBoolean(List<Boolean> values)
	{
		// Copies the elements into the internal list.
		_valueList.addAll(values);
	}

	public SecsBoolean(boolean[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			_valueList.add(values[i]);
		}
	}

	public int getSize()
	{
		return _valueList.size();
	}

	public List<Boolean> getValueList()
	{
		// Returns the live internal list: adding to it changes getSize and the encoded length.
		return _valueList;
	}

	public Boolean getBoolean(int i)
	{
		return _valueList.get(i);
	}

	private static final int BYTES_PER_ITEM = 1;
	private static final byte HEADER = 0x25;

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
			if (getValueList().get(k))
			{
				// True is written as all bits set.
				buffer.put((byte) 0xFF);
			}
			else
			{
				buffer.put((byte) 0x00);
			}
		}
		return buffer.array();
	}

}
