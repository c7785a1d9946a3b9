package de.melletor.security.auth.callback;

import javax.security.auth.callback.Callback;

/**
 * {@link Callback} which serializes itself correctly. This allows interface implementations that
 * access hardware on the client computer to execute correctly in a tunneled
 * access from within a LoginModule.
 */
public interface SerializableCallback extends Callback {
	/**
	 * Copies the contents of the given result callback into this callback.
	 */
	public void getContentsFrom(SerializableCallback resultCallback);
}
