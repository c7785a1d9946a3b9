/*
 * Callback notified once a program has been verified.
 */
package de.melletor.secs.events;

import java.util.EventListener;

public interface EQProgramVerifiedListener
		extends EventListener
{
	public void programVerified(EQProgramVerifiedEvent pEvent);
}
