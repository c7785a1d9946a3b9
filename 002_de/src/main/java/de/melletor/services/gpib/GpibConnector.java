/*
 * Contract for a link to one GPIB device: listeners receive incoming text, send writes a command,
 * and sendRequest writes a command and returns the reply as text.
 */
package de.melletor.services.gpib;

import de.melletor.services.base.ServiceException;

public interface GpibConnector
{

    void addIncomingDataListener(IncomingDataListener incomingDataListener);

    int getAddress();

    void connect() throws ServiceException;

    boolean isConnected();

    void disconnect() throws ServiceException;

    void send(String command) throws ServiceException;

    String sendRequest(String command) throws ServiceException;

    void setAddress(byte address) throws ServiceException;

}
