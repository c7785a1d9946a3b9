package de.melletor.services.secs.pipe;

import de.melletor.services.secs.SecsServiceException;

import java.io.IOException;

/**
 *
 * interface describing a pipe writer
 *
 */
public interface IPipeWriter {

	/**
	 * get name of writer (purpose: log, debug, ...)
	 *
	 * @return the name
	 */
	public String getName();

	/**
	 * true if the writer has been started
	 *
	 * @return true, if checks if is started
	 */
	public boolean isStarted();

	/**
	 * starts the writer
	 *
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void start() throws IOException;

	/**
	 * stops the writer
	 *
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void stop() throws IOException;

	/**
	 * write a string to the writer - this string should begin with the msg code
	 *
	 * @param argMsg the msg string
	 * @throws SecsServiceException the secs service exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void write(String argMsg) throws SecsServiceException, IOException;

	/**
	 * write a string to the writer - this string should begin with the msg code
	 * append a line separator if the parameter is true
	 *
	 * @param argMsg the msg string
	 * @param newLine the new line flag
	 * @throws SecsServiceException the secs service exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void write(String argMsg, boolean newLine) throws SecsServiceException, IOException;

	/**
	 * this method will write a message with the specified id as first element of the string
	 *
	 * @param code the code
	 * @param argMsg the msg
	 * @throws SecsServiceException the secs service exception
	 */
	public void writeMsg(int code, String argMsg) throws SecsServiceException;

}
