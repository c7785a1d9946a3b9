/*
 * Holds one string as a single-value item and encodes it as raw bytes after a length header. The
 * base class writes that length from the character count, so the encoding has to produce one byte
 * per character.
 */
package de.melletor.zsecs.composite;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SecsAsciiItem extends SecsComponent<String>
{
	private String _value = new String();

	@SuppressWarnings("unused")
	private SecsAsciiItem()
	{
		// force only String in constructor
	}

	public SecsAsciiItem(String value)
	{
		_value = value;
	}

	@Override
	public int getSize()
	{
		// Counts chars, not bytes. getContentAsBinary compares this count with the encoded length.
		return _value.length();
	}

	@Override
	public List<String> getValueList()
	{
		ArrayList<String> al = new ArrayList<String>();
		al.add(_value);
		return al;
	}

	public String getString()
	{
		return _value;
	}

	private static final int BYTES_PER_ITEM = 1;
	private static final byte HEADER = 0x41;

	@Override
	protected byte getHeader()
	{
		return HEADER;
	}

	@Override
	protected int getItemLengthInBytes()
	{
		return BYTES_PER_ITEM;
	}

	@Override
	protected byte[] getContentAsBinary(Charset charset)
	{
		byte[] bytes = _value.getBytes(charset);
		// If the charset gives a different byte count than char count, the header would disagree
		// with the content. The string is then re-encoded as ISO-8859-1, which gives one byte per
		// char for Latin-1 text and '?' for unmappable chars.
		if (bytes.length != getSize() * getItemLengthInBytes())
		{
			getLog().error("Charset " + charset + " is not SEMI compatible. Multi byte characters are not supported");
			bytes = _value.getBytes(StandardCharsets.ISO_8859_1);
		}
		return bytes;
	}
}
