/*
 * Receives event messages trimmed to its subscribed reports, and states its notification priority.
 */
package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceSubjectListener;
import de.melletor.services.secs.msg.ZSecsMsg;

public interface SecsEventListener 
extends ServiceSubjectListener, SecsNotificationListener
{	
	public void eventReceived(ZSecsMsg msg);
}
