package com.obdavan.fieldtalk;

import com.obdavan.util.SerialInputStream;

import java.io.IOException;

import javax.comm.PortInUseException;
import javax.comm.UnsupportedCommOperationException;

/**
 * This class provides the functionality to exchange frames with a field device based on the serial MODBUS RTU protocol.
 * 
 * Be aware that the master protocol classes are intended to be called only from one thread per instance.
 * 
 * @see MbusSerialMasterProtocol
 * @see MbusAsciiMasterProtocol
 * @see Messaging
 */
public class MbusRtuMasterProtocol extends MbusSerialMasterProtocol
{
  private static final int DATABITS_7 = 7;

  /** Constructor.
   */
  public MbusRtuMasterProtocol()
  {
  }
  
  /** Constructor used by the ELAM protocol class
   * @param maxSlaveCnt maximum number of supported slave addresses
   */
  protected MbusRtuMasterProtocol(int maxSlaveCnt)
  {
    // Passes the slave address limit to the serial base class; the ELAM subclass uses it for
    // addresses above 247.
    super(maxSlaveCnt);
  }
  
  
  /**
   * Opens a serial connection with specified parameters and creates the messaging object. 
   * The RTU protocol requires 8 data bits, other parameters: see parent class
   * @exception IllegalArgumentException dataBits is not 8
   */
  synchronized public void openProtocol(
    String portName, int baudRate, int dataBits, int stopBits, int parity)
    throws  java.io.IOException, PortInUseException, UnsupportedCommOperationException
  {
    // Calculate the frame delay from the time of four 11 bit characters at the given baudrate
    int frameDelay = (int)(4.0 * (11000.0 / (float)baudRate) + 0.5);
    // This is four 11-bit characters in milliseconds, rounded: 9600 baud gives 5, while 115200
    // baud rounds to 0 and is raised to 1.
    if (frameDelay <= 1) frameDelay = 1; 

    // Checked before the parent opens the port, so a wrong data bit count never opens it.
    if (dataBits != 8)
      throw new IllegalArgumentException("RTU protocol needs 8 databits");
    
    super.openProtocol(portName, baudRate, dataBits, stopBits, parity);
    
    logger.println("Frame delay: "+frameDelay);
    
// Set the input and output buffer sizes to handle the maximum size RTU message
    serialPort.setInputBufferSize(264); 
    // Buffers of 264 bytes are enough for the largest RTU message.
    serialPort.setOutputBufferSize(264); 
        
// Raise the RTS and DTR signals
    serialPort.setRTS(true); 
    serialPort.setDTR(true);
    
// Create the messaging object.
    try { messenger = new MbusRtuMessaging(
      new SerialInputStream(serialPort, timeOut), serialPort.getOutputStream(),
                            timeOut, pollDelay, frameDelay); }
    catch (IOException e)
    { closeProtocol();
      // Undoes the open before passing the failure on, so a failed messenger creation does not
      // keep the port.
      throw e;
    }
  }  
}
