package de.melletor.services.camstar;

import de.melletor.services.base.ServiceConnection;
import de.melletor.services.base.ServiceException;

import javax.jms.Message;

/**
 * Connection that represents the connection to the Camstar service.
 */
public interface CamstarConnection extends ServiceConnection {

	/**
	 * Sends a request to Camstar and returns the response.
	 * 
	 * @param opName
	 *            The name of the operation
	 * @param xmlMsg
	 *            The XML message
	 * @param timeout
	 *            The timeout in millis
	 * @return The response, if there is any
	 * @throws ServiceException
	 *             if sending message fails
	 */
	public String sendRequest(String opName, String xmlMsg, long timeout)
			throws ServiceException;

	/**
	 * Sends a reply to Camstar. The input message contains the necessary
	 * information for the reply and it has been received from Camstar.
	 * 
	 * @param opName
	 *            The name of the operation
	 * @param inputMsg
	 *            The message, that has been received from Camstar
	 * @param xmlReply
	 *            The XML reply message
	 * @throws ServiceException
	 *             if sending message fails
	 */
	public void sendReply(String opName, Message inputMsg,
			String xmlReply) throws ServiceException;

}
