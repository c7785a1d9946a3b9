package com.obdavan.fieldtalk;

import com.obdavan.util.SerialInputStream;

import java.io.IOException;

import javax.comm.PortInUseException;
import javax.comm.UnsupportedCommOperationException;

/**
 * This class provides the functionality to exchange frames with a field device based on the serial MODBUS ASCII protocol.
 * 
 * Be aware that the master protocol classes are intended to be called only from one thread per instance.
 * 
 * @see MbusSerialMasterProtocol
 * @see MbusRtuMasterProtocol
 * @see Messaging
 */
public class MbusAsciiMasterProtocol extends MbusSerialMasterProtocol
{
  /** Constructor.
   */
  public MbusAsciiMasterProtocol() { }
  
  /**
   * Opens a serial connection with specified parameters and prepares messaging protocol.
   * 
   * @param portName    0 based port number or port name as defined by the operating system
   * @param baudRate    serial line baudrate
   * @param dataBits    number of data bits
   * @param stopBits    number of stop bits
   * @param parity      one of javax.comm.SerialPort.PARITY_NONE,PARITY_ODD,PARITY_EVEN
   * @exception UnsupportedCommOperationException the communication port driver is probably not installed correctly
   * @exception IOException problem opening streams or creating the messaging object
   * @exception PortInUseException caller should handle this
   */
  synchronized public void openProtocol(
    String portName, int baudRate, int dataBits, int stopBits, int parity)
    throws  IOException, PortInUseException, UnsupportedCommOperationException
  {
    // serialPort is used below, so the parent must open the port first.
    super.openProtocol(portName, baudRate, dataBits, stopBits, parity);
    
// Set the input and output buffer sizes to handle the maximum size ASCII message
    serialPort.setInputBufferSize(MbusAsciiMessaging.MAX_MSG_SIZE); 
    // Both buffers hold MAX_MSG_SIZE bytes, enough for one complete ASCII frame in either
    // direction.
    serialPort.setOutputBufferSize(MbusAsciiMessaging.MAX_MSG_SIZE); 

// Raise the RTS and DTR signals
    serialPort.setRTS(true);
    serialPort.setDTR(true);
        
// Create the messaging object.
    try { messenger = new MbusAsciiMessaging(
      new SerialInputStream(serialPort, timeOut), serialPort.getOutputStream(), timeOut, pollDelay); }
    catch (IOException e)
    { closeProtocol();
      // Undoes the open before passing the failure on, so a failed messenger creation does not
      // keep the port.
      throw e;
    }
  }
}
