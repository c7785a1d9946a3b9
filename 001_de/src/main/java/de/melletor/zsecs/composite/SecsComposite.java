/*
 * Builds a nested list of items. Children are appended in order, and the encoding is the list
 * header followed by each child's full encoding, header included, so nesting serializes
 * depth-first. Since getSize is the child count and the width is 1, the list's length field
 * carries the number of children, not a byte count, which is how the decoder reads lists.
 */
package de.melletor.zsecs.composite;

import de.melletor.util.error.ErrorManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SecsComposite extends SecsComponent<SecsComponent<?>>
{
	private final ArrayList<SecsComponent<?>> _secsComponents = new ArrayList<SecsComponent<?>>();

	public void add(SecsComponent<?> secsComponent)
	{
		_secsComponents.add(secsComponent);
	}

	public SecsComponent<?> getChild(int idx)
	{
		return _secsComponents.get(idx);
	}

	public int getSize()
	{
		return _secsComponents.size();
	}

	public List<SecsComponent<?>> getValueList()
	{
		// Returns a copy, so changes to it do not affect this list.
		return new ArrayList<SecsComponent<?>>(_secsComponents);
	}

	@Override
	protected byte[] getContentAsBinary(Charset charset)
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		Iterator<SecsComponent<?>> it = _secsComponents.iterator();
		try
		{
			while (it.hasNext())
			{
				SecsComponent<?> item = it.next();
				// Each child writes its own header and content, recursing into nested lists.
				bos.write(item.getAsBinary(charset));
			}
		}
		catch (IOException e)
		{
			// On a write failure the error is reported and the bytes written so far are returned.
			ErrorManager.handleError(e, this);
			getLog().error("I/O Exception: Unable to write Binary Data.");
		}
		return bos.toByteArray();
	}

	private static final byte HEADER = 0x01;

	@Override
	protected byte getHeader()
	{
		return HEADER;
	}

	private static final int BYTES_POR_ITEM = 1;

	@Override
	protected int getItemLengthInBytes()
	{
		return BYTES_POR_ITEM;
	}
}
