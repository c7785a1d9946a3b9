/*
 * Callbacks for raw start/stop notices and for parsed incoming messages.
 */
package de.melletor.services.secs.smlpipe;

import de.melletor.services.secs.msg.ZSecsMsg;

public interface PipeSMLMessageListener {
	public void startstopReceived(String msg);
	public void messageReceived(ZSecsMsg msg);
}
