/*
 * Holds a message's bytes and renders them as hex when built from bytes, or decodes them with the
 * stored charset when built from a string.
 */
package de.melletor.services.tcp;

import java.nio.charset.Charset;

import javax.xml.bind.DatatypeConverter;

public class TcpMessage
{
	private final byte[] _content;
	private boolean _isBinary = true;
	private Charset _charset = Charset.defaultCharset ();

	public TcpMessage ( final String message )
	{
		// Encodes with the platform default charset, the same charset toString uses by default.
		this ( message.getBytes () );
		_isBinary = false;
	}


	public TcpMessage ( final String message, Charset charset )
	{
		this ( message.getBytes ( charset ) );
		_isBinary = false;
		_charset = charset;
	}

	public TcpMessage ( final byte[] content )
	{
		_content = content;
	}

	public byte[] getContent ()
	{
		return _content;
	}

	@Override
	public String toString ()
	{
		if ( _isBinary )
		{
			return DatatypeConverter.printHexBinary ( getContent () );
		}

		return new String ( getContent (), _charset );
	}
}
