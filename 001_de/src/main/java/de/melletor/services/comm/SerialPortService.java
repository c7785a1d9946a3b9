/*
 * Declares the serial port calls available to clients: purging the input and output buffers,
 * reading buffered bytes and writing bytes, each returning a result object.
 */
package de.melletor.services.comm;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.comm.operation.SerialPortResult;

public interface SerialPortService extends ServiceInterface
{
	SerialPortResult purgePort( boolean input, boolean output ) throws ServiceException;

	SerialPortResult readBytes() throws ServiceException;

	SerialPortResult writeBytes( byte[] bytes ) throws ServiceException;
}
