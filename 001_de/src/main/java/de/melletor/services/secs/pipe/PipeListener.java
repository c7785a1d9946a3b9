package de.melletor.services.secs.pipe;

import java.util.EventListener;

/**
 * listener to listen for received messages from a PipeReader
 */
public interface PipeListener extends EventListener {

	/**
	 * The sender returns the event's code, the message handler returns 0.
	 */
	public int messageReceived(PipeEvent pe);

}
