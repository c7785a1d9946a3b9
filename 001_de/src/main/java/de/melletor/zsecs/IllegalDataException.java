package de.melletor.zsecs;

/**
 * Invalid data in the incoming message.
 */
public class IllegalDataException
		extends SecsException
{

	/**
	 * As a SecsException it triggers the reconnect handling in sendDataMessage.
	 */
	public IllegalDataException(String msg)
	{
		super(msg);
	}

}
