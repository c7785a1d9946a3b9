package de.melletor.zsecs;

public abstract class CompletiveMessageHeader
		extends SecsHeader
{
	public CompletiveMessageHeader(byte stream, byte function, boolean wBit, long systemBytes, int sessionId)
	{
		super(sessionId, stream, function, wBit, systemBytes);
	}

	protected CompletiveMessageHeader(byte[] headerData)
		throws SecsException
	{
		// Runs the subclass override before the subclass field initializers, which may overwrite
		// what it sets.
		parseHeader(headerData);
	}

	/**
	 * Converts this header into a byte-array.
	 *
	 * @return the bytes of this header
	 */
	public abstract byte[] convertToByteArray();

	/**
	 * Parses the byte-array and sets the header data.
	 *
	 * @param headerData the header as byte-array
	 * @throws SecsException header could not be parsed
	 */
	protected abstract void parseHeader(byte[] headerData)
		throws SecsException;

	/**
	 * Returns the session Id.
	 *
	 * @return int the session id
	 */
	@Deprecated
	public int getSessionId()
	{
		return getDeviceId();
	}

	protected static long getSystemBytes(byte[] header)
	{
		// System bytes are header bytes 6 to 9, read big-endian.
		return convertByteArray(new byte[]{header[6], header[7], header[8], header[9]});
	}

	/**
	 * Unsigned big-endian, for example {0, 0, 1, 2} gives 258; & 0xff stops sign extension. More
	 * than 8 bytes overflow the long.
	 */
	protected static long convertByteArray(byte[] array)
	{
		long l = 0;
		for (int i = 0; i < array.length; i++)
		{
			l += (long) (array[array.length - i - 1] & 0xff) << (i * 8);
		}
		return l;
	}

}
