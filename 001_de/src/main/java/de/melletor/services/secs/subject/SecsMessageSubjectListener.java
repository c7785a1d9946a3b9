package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceSubjectListener;
import de.melletor.zsecs.SecsMessage;

/**
 * Only one listener per stream and function, and its reply is sent only when the primary expects
 * one.
 */
public interface SecsMessageSubjectListener extends ServiceSubjectListener
{
	/**
	 * 
	 * @param param the received primary message
	 * @return the secondary message to reply. If no message to reply must be send return <code>null</code>.
	 */
	public SecsMessage notify(SecsMessage param);
}
