/*
 * Callback notified for each terminal message event passed in.
 */
package de.melletor.secs.events;

import java.util.EventListener;

public interface EQTerminalMessageListener
		extends EventListener
{
	public void terminalMessageReceived(EQTerminalMessageEvent pEvent);
}
