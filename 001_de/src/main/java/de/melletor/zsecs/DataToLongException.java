package de.melletor.zsecs;

/**
 * Data is too big for communication.
 */
public class DataToLongException
		extends SecsException
{

	/**
	 * As a SecsException it triggers the reconnect handling in sendDataMessage.
	 */
	public DataToLongException(String msg)
	{
		super(msg);
	}

}
