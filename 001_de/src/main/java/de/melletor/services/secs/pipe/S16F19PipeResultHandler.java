/*
 * Handler for S16F19 that relies entirely on SmlPipeResultHandler, supplying only the message
 * name.
 */
package de.melletor.services.secs.pipe;

public class S16F19PipeResultHandler extends SmlPipeResultHandler {
	private static final long serialVersionUID = 1L;

	public S16F19PipeResultHandler() {
		super("S16F19");
	}
}
