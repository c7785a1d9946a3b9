/*
 * Accepts a message when the bytes given as hex occur anywhere in it. An empty pattern matches any
 * message whose byte array is not null.
 */
package de.melletor.services.comm.data;

import javax.xml.bind.DatatypeConverter;

public class CommMessageFilterContainsBytes implements CommMessageFilter
{
	private byte[]	_content;

	public CommMessageFilterContainsBytes( String hexContent )
	{
		_content = DatatypeConverter.parseHexBinary( hexContent );
	}

	@Override
	public boolean processMessage( CommMessage message )
	{
		return ByteArrayUtil.indexOf( message.getMessage(), _content ) >= 0;
	}
}
