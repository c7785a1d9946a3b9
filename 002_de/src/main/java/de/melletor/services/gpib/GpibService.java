package de.melletor.services.gpib;

import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;

/**
 * IEEE 488.2 common commands (*CLS, *ESR?, *IDN? and so on) plus raw send and request.
 */
public interface GpibService extends ExternalService
{

    void send(String command) throws ServiceException;

    String sendRequest(String command) throws ServiceException;

    /**
     * Clears all event registers and also clears the error queue.
     * 
     * @throws ServiceException
     */
    void clearStatus() throws ServiceException;

    /**
     * The byte getters return the device reply read as decimal from -128 to 255, so 255 gives
     * (byte) 0xFF; any other reply gives a ServiceException.
     */
    byte getEventStatusRegister() throws ServiceException;

    void setEventStatusEnableRegister(byte bitMask) throws ServiceException;

    byte getEventStatusEnableRegister() throws ServiceException;

    void setServiceRequestEnable(byte bitMask) throws ServiceException;

    byte getServiceRequestEnable() throws ServiceException;

    byte getStatusByte() throws ServiceException;

    void setOperationComplete() throws ServiceException;

    byte getOperationComplete() throws ServiceException;

    void sendWait() throws ServiceException;

    String getIdentification() throws ServiceException;

    void reset() throws ServiceException;

    /**
     * The two bytes are sent as "register,sequence".
     */
    void savesInstrumentState(byte register, byte sequence) throws ServiceException;

    void triggerDevice() throws ServiceException;

    byte selftest() throws ServiceException;

}
