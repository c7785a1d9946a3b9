package de.melletor.services.secs.smlpipe;

import de.melletor.services.secs.pipe.SmlPipeResultHandler;

public class SMLResultHandler extends SmlPipeResultHandler
{
	private static final long serialVersionUID = 1L;
	/**
	 * SecsPipeSMLConnection.sendMsg falls back to the handler under this key when no handler
	 * matches the message header.
	 */
	public static final String RESULTHANDLER_KEY = "SML_91";

	/**
	 * Default Constructor of the SMLResultHandler.
	 * The key is set to "SML_91"
	 */
	public SMLResultHandler()
	{
		super(RESULTHANDLER_KEY);
	}

	@Override
	public int getExpectedReplyCode() 
	{
		return 91;
	}
}
