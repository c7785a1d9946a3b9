package de.melletor.services.secs.pipe;

import de.melletor.services.secs.SecsServiceException;

/**
 * interface to send/reply messages
 * <p>
 * usage:
 * <p>
 * IPipeWriter iPipeWriter = ...;
 * iPipeWriter.start();
 * <p>
 * IPipeReader iPipeReader = ...;
 * iPipeReader.start();
 * <p>
 * IPipeMessageSender messageSender = createpipeMessageSender =
 * new <<SecsPipeBridge>>.createPipeMessageSender(iPipeWriter, iPipeReader);
 * <p>
 * messageSender.sendMessageFile( ... );   //send message and wait for reply
 *
 */
public interface IPipeMessageSender {

	/**
	 * write message file pipe-entry to the pipe à la 'WriteMsg(60...'
	 *
	 * @param fileName the filename
	 * @param param the parameters
	 * @return  the reply message
	 * @throws PipeTimeoutException the pipe timeout exception
	 * @throws SecsServiceException the secs service exception
	 */
	public String sendMessageFile(String fileName, String[] param)
			throws PipeTimeoutException, SecsServiceException;


	/**
	 *   * write message file pipe-entry to the pipe à la 'WriteMsg(60...'
	 *
	 * @param fileName the file name
	 * @param param the parameters
	 * @param codeCw the code cw
	 * @return the reply message
	 * @throws PipeTimeoutException the pipe timeout exception
	 * @throws SecsServiceException the secs message exception
	 */
	public String sendMessageFile(String fileName, String[] param, int codeCw)
			throws PipeTimeoutException, SecsServiceException;


	/**
	 * write the entire message to the pipe à la 'WriteMsg(61...'
	 *
	 * @param pipeString the pipe string
	 * @param codeCw the code cw
	 * @return the reply message
	 * @throws PipeTimeoutException the pipe timeout exception
	 * @throws SecsServiceException the secs service exception
	 */
	public String sendMessagePipe(String pipeString, int codeCw)
			throws PipeTimeoutException, SecsServiceException;

	/**
	 *   * write the entire message to the pipe à la 'WriteMsg(61...'
	 *
	 * @param pipeString the pipe string
	 * @throws PipeTimeoutException the pipe timeout exception
	 * @throws SecsServiceException the secs service exception
	 */
	public void sendReplyPipe(String pipeString)
			throws PipeTimeoutException, SecsServiceException;

}
