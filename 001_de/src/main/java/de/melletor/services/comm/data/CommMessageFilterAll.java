package de.melletor.services.comm.data;

/**
 * pass all message to subscribers
 */
public class CommMessageFilterAll implements CommMessageFilter
{
	/**
	 * @see de.melletor.services.comm.data.CommMessageFilter#processMessage(de.melletor.services.comm.data.CommMessage)
	 */
	public boolean processMessage( CommMessage message )
	{
		return true;
	}
}
