package de.melletor.services.comm.data;

/**
 * no message passed to subscribers
 */
public class CommMessageFilterNone implements CommMessageFilter
{
	/**
	 * @see de.melletor.services.comm.data.CommMessageFilter#processMessage(de.melletor.services.comm.data.CommMessage)
	 */
	public boolean processMessage( CommMessage message )
	{
		return false;
	}
}
