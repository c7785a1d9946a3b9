/*
 * Callback for incoming byte data and for exceptions.
 */
package de.melletor.zsecs;

public interface IncomingDataListener
{
	void dataReceived(byte[] data);

	void exceptionOccurred(Exception exception);
}
