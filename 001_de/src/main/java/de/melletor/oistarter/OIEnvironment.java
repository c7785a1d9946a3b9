package de.melletor.oistarter;

import java.util.Properties;

/**
 * The environment an {@link OIClient} runs in: it provides the root view and ends or restarts
 * the client.
 */
public interface OIEnvironment {

	/**
	 * Creates a root view (top level window) for the client.
	 * 
	 * @return the root view, not yet visible
	 * @throws OIException if no root view can be created
	 */
	OIRootView initRootView() throws OIException;

	/**
	 * Shuts the client down and ends the environment.
	 */
	void shutdownClient();

	/**
	 * Shuts the client down and starts a new one.
	 * 
	 * @param loginProperties the login properties of the new client, null to keep the current ones
	 */
	void restartClient(Properties loginProperties);
}
