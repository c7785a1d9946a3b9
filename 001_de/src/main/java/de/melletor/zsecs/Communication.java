/*
 * Transport behind a SECS connection: opens with or without a timeout, closes or reopens, reports
 * open and connected state, sends text or bytes and reads bytes when available.
 */
package de.melletor.zsecs;

import java.io.IOException;

public interface Communication
{

	void open()
		throws IOException;

	void open(int timeout)
		throws IOException;

	void close();

	void reopen()
		throws IOException;

	boolean isOpen();

	boolean isConnected();

	void send(String text)
		throws IOException;

	void send(byte[] data)
		throws IOException;

	byte[] readIfAvailable(int expectedBytes)
		throws IOException;

}
