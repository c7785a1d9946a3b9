/*
 * Callback for program requests whose return value answers the request.
 */
package de.melletor.secs.events;

import java.util.EventListener;

public interface EQProgramRequestedListener
		extends EventListener
{
	public Object programRequested(EQProgramRequestedEvent pEvent);
}
