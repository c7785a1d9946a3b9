/*
 * Provides byte-sequence search helpers for the message filters, plus a formatter for logging that
 * shows the bytes as text with CR and LF removed, followed by their hex form.
 */
package de.melletor.services.comm.data;

import javax.xml.bind.DatatypeConverter;

public class ByteArrayUtil
{
	/**
	 * These are regex patterns for replaceAll: the escaped backslash makes them match the real
	 * newline and carriage-return characters.
	 */
	private static final String	LF	= "\\n";
	private static final String	CR	= "\\r";

	public static int indexOf( byte[] message, byte[] subMessage )
	{
		if( message != null && subMessage != null )
		{
			// The loop runs up to message.length inclusive; startsWith rejects positions that
			// would overrun. Example: message {1,2,3} and sub {2,3} fail at index 0 and match at
			// index 1, so the result is 1.
			for (int index = 0; index <= message.length; index++)
			{
				if( startsWith( index, message, subMessage ) )
				{
					return index;
				}
			}
		}
		return -1;
	}

	public static boolean startsWith( int index, byte[] message, byte[] subMessage )
	{
		if( message != null && subMessage != null )
		{
			// Bounds check, for example: length 3, sub length 2, index 2 gives 3 < 4, so false. An
			// empty sub always passes and matches.
			if( message.length < subMessage.length + index )
			{
				return false;
			}
			else
			{
				for (int eopIndex = 0; eopIndex < subMessage.length; eopIndex++)
				{
					if( message[index + eopIndex] != subMessage[eopIndex] )
					{
						return false;
					}
				}
				return true;
			}
		}
		else
		{
			return false;
		}
	}

	public static String createLoggingString( byte[] bytes )
	{
		if( bytes == null )
		{
			return "null";
		}
		else
		{
			return new String( bytes ).replaceAll( CR, "" ).replaceAll( LF, "" ) + " | "
					+ DatatypeConverter.printHexBinary( bytes );
		}
	}
}
