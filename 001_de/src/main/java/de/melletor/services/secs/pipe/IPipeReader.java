package de.melletor.services.secs.pipe;

import java.io.IOException;
import java.util.TooManyListenersException;

/**
 *  interface describing a pipe reader
 *
 */
public interface IPipeReader {

	/**
	 * returns true if the reader thread is started
	 *
	 * @return true, if checks if is started
	 */
	public boolean isStarted();

	/**
	 * start the reader thread
	 *
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void start() throws IOException;

	/**
	 * stop the reader thread
	 *
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void stop() throws IOException;

	/**
	 * returns the name of the reader (for diagnostic purposes)
	 *
	 * @return the name
	 */
	public String getName();

	/**
	 * add a PipeListener to be informed about messages read from the pipe
	 * only one listener can be added per code
	 *
	 * @param code the code
	 * @param pl the pipe listener
	 * @throws java.util.TooManyListenersException the too many listeners exception
	 */
	public void addPipeListener(int code, PipeListener pl) throws TooManyListenersException;

	/**
	 * removes the PipeListener registered for the given code from this reader
	 *
	 * @param code the code
	 * @param pl   the pipe listener
	 */
	public void removePipeListener(int code, PipeListener pl);



	/**
	 * True if pipe read begins with ---------
	 * @return true for a new equipment pipe device
	 **/
	public boolean isNewEQPipeDevice();

}
