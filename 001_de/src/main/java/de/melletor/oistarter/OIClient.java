package de.melletor.oistarter;

/**
 * An operator interface client as started by an {@link OIEnvironment}.
 */
public interface OIClient {

	/**
	 * Starts the client: connects to the server and shows its windows.
	 */
	void startup();

	/**
	 * Stops the client and closes its windows.
	 */
	void shutdown();

	/**
	 * The user asked to close the client (e.g. by closing its window).
	 */
	void closeRequest();
}
