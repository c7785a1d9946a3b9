package de.melletor.pac.deo.view;

/**
 * Administration of DEO log messages.
 */
public interface DeoLogMessageHandler
{
	/**
	 * Removes every message added so far.
	 */
	public void clearLogMessages();

	public void addLogMessage(DeoLogMessage logMessage);
}
