package com.obdavan.fieldtalk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Abstract class defining the methods to be implemented by the Modbus variants to be used to deliver standard 
 * Modbus messages to the remote Modbus slave.
 * 
 * Note: Be aware that the master protocol and Messaging classes are intended to be called 
 *       only from one Java thread per instance.
 * 
 * @see Messaging
 */
abstract class MbusMessaging extends Messaging implements Runnable
{
  // poll delay stored here for fast access
  protected int pollDelay;
  
  // variable used to keep track of the time that a character was last transmitted to the
  // serial port (so we don't hassle the device too much)
  protected long lastCharSentTime = 0;

  // time to wait for the reply
  protected volatile long timeOut;

  /**
   * Both values are stored without validation. The int timeOut is widened to long.
   */
  public MbusMessaging(InputStream inpStream, OutputStream outpStream, int timeOut, int pollDelay)
  { super(inpStream,outpStream);
    // pollDelay is the minimum gap in milliseconds between the last sent character and the next
    // request; zero or negative disables the wait. lastCharSentTime starts at 0, so the first
    // request never waits.
    this.pollDelay = pollDelay;
    // timeOut is volatile, so a value written from another thread is seen at its next read.
    this.timeOut = timeOut;
  }
  
/**
 *  Transmit request to slave and receive its reply.
 *  This abstract method has to be defined for every protocol using this Messaging object.
 * 
 * @param slaveId slave or unit identifier
 * @param functionCode Modbus function code
 * @param sendDataArr array with to be transmitted message data. arr size should 
 *                    be at least the designated size of the data to be transmitted
 * @param sendDataLen length of data to be transmitted
 * @param rcvDataArr array for receiving message data. its lengths should equal at least 
 *                   the designated size
 * @param rcvDataLen designated size of the to be received data
 * @exception IOException communication problem
 * @exception BusProtocolException protocol error or exception response from remote site
 * @return receive Data Length of received user data
 */
  public abstract int transceiveMessage(int slaveId, int functionCode, byte[] sendDataArr, int sendDataLen, byte[] rcvDataArr, int rcvDataLen)
   throws IOException, BusProtocolException;

/**
 *  Transmit request to slave and receive its reply (untyped version).
 * 
 * @param slaveId slave or unit identifier
 * @param functionCode Modbus function code
 * @param sendDataArr array with to be transmitted message data. arr size should 
 *                    be at least the designated size of the data to be transmitted
 * @param sendDataLen length of data to be transmitted
 * @param rcvDataArr array for receiving message data
 * @exception IOException communication problem
 * @exception BusProtocolException protocol error or exception response from remote site
 * @return receive Data Length of received user data
 */
public abstract int transceiveMessage(int slaveId, int functionCode, byte[] sendDataArr, int sendDataLen, byte[] rcvDataArr)
  throws IOException, BusProtocolException;

/**
 * Receive a reply from slave.
 * 
 * @param slaveId slave or unit identifier
 * @param functionCode Modbus function code
 * @param rcvDataArr array for receiving message data
 * @param rcvDataLen designated size of the to be received data
 * @exception IOException communication problem
 * @exception BusProtocolException protocol error or exception response from remote site
 * @return receive Data Length of received user data
 */
  abstract int receiveMessage(int slaveId, int functionCode, byte[] rcvDataArr, int rcvDataLen)
    throws IOException, BusProtocolException;

/**
 * Receive a reply from slave (untyped version).
 * 
 * @param slaveId slave or unit identifier
 * @param functionCode Modbus function code
 * @param rcvDataArr array for receiving message data
 * @exception IOException communication problem
 * @exception BusProtocolException protocol error or exception response from remote site
 * @return receive Data Length of received user data
 */
  abstract int receiveMessage(int slaveId, int functionCode, byte[] rcvDataArr)
    throws IOException, BusProtocolException;

  // no background processing by default
  public void run()
  {
  }
}
