package de.melletor.services.tib;

import com.tibco.tibrv.TibrvMsg;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceConnection;
import de.melletor.services.base.ServiceException;

/**
 * Interface für TibConnection
 * 
 */
public interface TibConnection extends ServiceConnection
{
    /**
     * Sends tibcom-VFEI message to tibcom-RVD-process. Current
     * subject is used for this.
     * 
     * @param data contains VFEI-string with collected data
     * @param timeout wait until time-out
     * @return list containing parsed result
     * @throws ServiceException on communication error
     */
    ZList sendTibVfeiRequest(ZListModel data, long timeout) throws ServiceException;

    /**
     * Sends tibcom-VFEI message to tibcom-RVD-process. Current
     * subject is used for this.
     * 
     * @param data to be sent
     * @param addParams translated into a ZList and appended after the message-data in this list
     * @param rawResult List containing the result fields from tibcom. No automatic transition is done with this field.
     * @param timeout wait until time-out
     * @return list containing parsed result
     * @throws ServiceException on communication error
     */
    ZList sendTibVfeiRequest(ZListModel data, ZListModel addParams, ZList rawResult, long timeout) throws ServiceException;

    /**
     * Sends tibcom-VFEI message to tibcom-RVD-process on the given subject.
     * 
     * @param subject tibcom subject
     * @param data to be sent
     * @param addParams translated into a ZList and appended after the message-data in this list
     * @param rawResult List containing the result fields from tibcom. No automatic transition is done with this field.
     * @param timeout wait until time-out
     * @return list containing parsed result
     * @throws ServiceException on communication error
     */
    ZList sendTibVfeiRequest(String subject, ZListModel data, ZListModel addParams, ZList rawResult, long timeout) throws ServiceException;

    /**
     * Sends a message over the request/reply connection.
     * 
     * @param msgList to be sent
     * @param timeout wait until time-out
     * @return list containing parsed result
     * @throws ServiceException on communication error
     */
    ZList sendTibRequest(ZListModel msgList, long timeout) throws ServiceException;

    /**
     * Sends a message over the tibcom connection.
     * 
     * @param msgList to be sent
     * @throws ServiceException on communication error
     */
    void sendTibMessage(ZListModel msgList) throws ServiceException;

    /**
     * Sends a VFEI message over the tibcom connection on the given subject.
     * 
     * @param subject tibcom-subject
     * @param data to be sent
     * @param addParams translated into a ZList and appended after the message-data in this list
     * @throws ServiceException on communication error
     */
    void sendTibVfeiMessage(String subject, ZListModel data, ZListModel addParams) throws ServiceException;

    /**
     * Send a reply for a previously received message.
     * 
     * @param receivedMessage for which the reply is send
     * @param reply msg to be sent
     * @throws ServiceException on tibcom error
     */
    void sendReply(TibrvMsg receivedMessage, ZListModel reply) throws ServiceException;

    /**
     * Wrapper for TibrvRvdTransport.setDescription()
     * 
     * @param description - defines the description needed
     */
    void setRvdDescription(final String description);

}
