package de.melletor.services.secs.pipe;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsServiceException;

/**
 *
 * Interface for an adapter to a device, for example a simple pipe.exe.
 * 
 */
public interface ServiceDeviceAdapter {
   /**
    * returns the equipment adapter
    */
   ServiceEquipmentAdapter getEquipmentAdapter();
   /**
    * send a block of data to equipment and wait for the result
    * @param dataSet
    * @param expectedReplyCode
    * @throws SecsServiceException
    * @throws ServiceException
    */
   String sendStreamFunction(String dataSet, int expectedReplyCode) throws SecsServiceException, ServiceException;
   /**
    * transfer a recipe to equipment
    * @param ppId
    * @param ppData
    * @param asciiFormat
    * @throws SecsServiceException
    */
   int downloadProcessProgram(String ppId, byte[] ppData, boolean asciiFormat) throws SecsServiceException;
}
