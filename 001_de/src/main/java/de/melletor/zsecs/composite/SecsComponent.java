/*
 * Base for every item type. Subclasses supply a format byte, a per-value byte width, a value count
 * and their encoded content. getAsBinary joins a length header built from these to that content.
 * The header length is count times width, so each subclass must encode exactly that many bytes.
 */
package de.melletor.zsecs.composite;

import de.melletor.zsecs.util.ByteArray;

import java.nio.charset.Charset;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class SecsComponent<TYPE>
{
	public abstract int getSize();

	public abstract List<TYPE> getValueList();

	public String getType()
	{
		// Gives the fully qualified name of the runtime subclass.
		return getClass().getName();
	}

	public byte[] getAsBinary(Charset charset)
	{
		byte[] itemHeader = getItemHeader();
		byte[] itemContent = getContentAsBinary(charset);
		return ByteArray.merge(itemHeader, itemContent);
	}

	protected abstract byte[] getContentAsBinary(Charset charset);

	protected byte[] getItemHeader()
	{
		byte[] itemHeader = null;
		byte header = getHeader();
		int byteCount = getSize() * getItemLengthInBytes();
		// Picks the shortest length field: under 256 one byte, under 65536 two, otherwise three.
		// Adding 1 or 2 to the header byte sets its low two bits to the length-byte count, since
		// each header shown ends in binary 01. E.g. 300 bytes gives header+1, 0x01, 0x2C.
		if (byteCount < 0x100)
		{
			itemHeader = new byte[2];
			itemHeader[0] = header;
			itemHeader[1] = (byte) byteCount;
		}
		else
			if (byteCount < 0x10000)
			{
				itemHeader = new byte[3];
				itemHeader[0] = ((byte) (header + 1));
				itemHeader[1] = ((byte) (byteCount >> 8 & 0xFF));
				itemHeader[2] = ((byte) (byteCount & 0xFF));
			}
			else
			{
				itemHeader = new byte[4];
				itemHeader[0] = ((byte) (header + 2));
				itemHeader[1] = ((byte) (byteCount >> 16 & 0xFF));
				itemHeader[2] = ((byte) (byteCount >> 8 & 0xFF));
				itemHeader[3] = ((byte) (byteCount & 0xFF));
			}
		return itemHeader;
	}

	protected abstract byte getHeader();

	protected abstract int getItemLengthInBytes();

	/** @return Log for logging */
	protected final Log getLog()
	{
		// Looks the logger up on every call, keyed by the runtime subclass.
		return LogFactory.getLog(this.getClass());
	}
}
