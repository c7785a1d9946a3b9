/*
 * Accepts a message only when the bytes given as hex appear exactly at the configured offset.
 * Messages too short for that range, or with a null byte array, are rejected.
 */
package de.melletor.services.comm.data;

import javax.xml.bind.DatatypeConverter;

public class CommMessageFilterBytesOnIndex implements CommMessageFilter
{
	private byte[]	_content;
	private int		_index;

	public CommMessageFilterBytesOnIndex( int index, String subMessageHex )
	{
		_index = index;
		_content = DatatypeConverter.parseHexBinary( subMessageHex );
	}

	@Override
	public boolean processMessage( CommMessage message )
	{
		return ByteArrayUtil.startsWith( _index, message.getMessage(), _content );
	}
}
