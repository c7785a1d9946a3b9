package de.melletor.security.auth.callback;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;

/**
 * {@link Callback} which knows how to be handled by the {@link CallbackHandler}
 * themselves. This allows interface implementations that work deeply inside
 * the handling mechanisms of a CallbackHandler to be used via tunneled 
 * access from within a LoginModule.
 */
public interface SelfHandlingCallback extends Callback {
	/**
	 * Performs the call to the Callback handling functions.
	 */
	public void handleCallback(CallbackHandler callbackHandler);
}
