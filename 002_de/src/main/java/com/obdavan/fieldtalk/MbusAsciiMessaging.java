package com.obdavan.fieldtalk;

import com.obdavan.util.HexCode;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

/**
 * This class implements the Modbus ASCII protocol
 * 
 * @see MbusMessaging
 * @see MbusSerialMasterProtocol
 */
public class MbusAsciiMessaging extends MbusMessaging
{
  // Length of the header information
  private static final int HDR_LEN = 5;
  // Number of characters framing the data: start character, address, function code and checksum
  private static final int FRAME_LEN = 7;
  // Amount of characters in a slave exception message
  private static final int EXC_MSG_LEN = 9;
  // Size of the transmit/receive buffer
  public static final int MAX_MSG_SIZE = 529; 

  // byte array used to transmit and receive messages
  private byte[] bufferArr = new byte[MAX_MSG_SIZE];
  
  /**
   * Constructor.
   */
  public MbusAsciiMessaging(InputStream inpStream, OutputStream outpStream, int timeOut, int pollDelay)
  {
    // The timeout and poll delay are stored by the parent; the buffer is private to this instance.
    super(inpStream,outpStream,timeOut,pollDelay);
  }

  /**
   * transmit request to slave and receive its reply
   * 
   * @param slaveId slave or unit identifier
   * @param functionCode Modbus function code
   * @param sendDataArr array with to be transmitted message data. arr size should 
   *                    be at least the designated size of the data to be transmitted
   * @param sendDataLen length of data to be transmitted
   * @param rcvDataArr array for receiving message data. its lengths should equal at least 
   *                   the designated size
   * @param rcvDataLen designated size of the to be received data
   * @return rcvDataLen
   * @exception IOException the parent class
   * @exception InvalidFrameException thrown when received data contains more than or
   *                                  less than expected type of bytes or does not match the request
   * @exception MbusResponseException exception response from remote site (parent case)
   * @exception MbusIllegalFunctionException exception response from remote site
   * @exception MbusIllegalAddressException exception response from remote site
   * @exception MbusIllegalValueException exception response from remote site
   * @exception MbusSlaveFailureException exception response from remote site
   * @exception ReplyTimeoutException when no reply response message is received within pre defined period
   * @exception ChecksumException the checksum calculated over the received data is not matching the received checksum
   */
  public int transceiveMessage(int slaveId, int functionCode, byte[] sendDataArr, int sendDataLen, byte[] rcvDataArr, int rcvDataLen) 
   throws IOException, BusProtocolException 
  {
    // The expected reply length counts ':' plus two hex characters each for address, function
    // code, rcvDataLen data bytes and checksum. For example, rcvDataLen 5 gives 17. The trailing
    // CR LF is not read; the next call discards it with skip(available()).
    int loopResult = -1;
    // to return actual bytes received
    int bytesReceived = 0;
    // how many bytes are expected in return?
    int bytesExpected = FRAME_LEN + 2*rcvDataLen;

// calculate the time that passed since the last character was transmitted
    long deltaTime = System.currentTimeMillis() - lastCharSentTime;

// wait until the poll delay has passed since the last transmission
    if ( (pollDelay > 0) && (deltaTime < pollDelay) )
    {
      // An interruption is swallowed, so the delay can end early and the send still goes ahead.
      try {java.lang.Thread.sleep(pollDelay - deltaTime);}
      catch (InterruptedException e) {}
    }

//  Form the message frame in the receive/transmit buffer
    try
    { byte checkSumVal = 0;
      // The frame needs 9 + 2*sendDataLen bytes, so sendDataLen above 260 overruns the 529-byte
      // buffer.
      int bufferArrIdx = 0;
  
      // ':' starts the frame; each byte then becomes two hex characters, high nibble first.
      bufferArr[bufferArrIdx++] = (byte)0x3a;
      bufferArr[bufferArrIdx++] = HexCode.hiNibbletoHex((byte) slaveId);
      bufferArr[bufferArrIdx++] = HexCode.loNibbletoHex((byte) slaveId);
      // The checksum sums the raw byte values, not the hex characters, and wraps modulo 256 in the
      // byte.
      checkSumVal += (byte) slaveId;
      bufferArr[bufferArrIdx++] = HexCode.hiNibbletoHex((byte) functionCode);
      bufferArr[bufferArrIdx++] = HexCode.loNibbletoHex((byte) functionCode);
      checkSumVal += (byte) functionCode;
      for (int i = 0; i < sendDataLen; i++)
      {
        bufferArr[bufferArrIdx++] = HexCode.hiNibbletoHex(sendDataArr[i]);
        bufferArr[bufferArrIdx++] = HexCode.loNibbletoHex(sendDataArr[i]);
        checkSumVal += sendDataArr[i];
      }
      // Two's complement of the sum, so bytes plus checksum add to 0 modulo 256; for example, a
      // sum of 0x05 gives 0xFB.
      checkSumVal = (byte)(-(int)checkSumVal);
      bufferArr[bufferArrIdx++] = HexCode.hiNibbletoHex(checkSumVal);
      bufferArr[bufferArrIdx++] = HexCode.loNibbletoHex(checkSumVal);
      // CR LF ends the transmitted frame.
      bufferArr[bufferArrIdx++] = (byte)0x0d;
      bufferArr[bufferArrIdx++] = (byte)0x0a;
    

// discard bytes still pending from earlier messages, then send the frame
      inpStream.skip(inpStream.available());
      
      outpStream.flush();
      // lastCharSentTime is set in finally, so the next call waits out pollDelay even after a
      // failed write.
      try
      {
        // Logged before writing, so a frame shows in the log even if the write fails.
        sendLogger.printAsciiDump(bufferArr, 0, bufferArrIdx);
        outpStream.write(bufferArr, 0, bufferArrIdx);
        outpStream.flush();
      }
      finally
      { lastCharSentTime = System.currentTimeMillis();
      }
    
// Wait for a response/time out from the device. This is done in a while
// loop so that we always receive the minimum number of characters required
// to respond both exception responses and normal responses. If part of the
// message doesn't appear then we get a time out.

      try {
        // Nine characters are the whole exception reply without CR LF, and the minimum worth
        // reading for any reply. A read of 0 or -1 is treated as a timeout.
        while (bytesReceived < EXC_MSG_LEN)
        {
          try
          { loopResult = inpStream.read(bufferArr, bytesReceived, EXC_MSG_LEN - bytesReceived);
            if (loopResult > 0) bytesReceived += loopResult;
            else
              throw new ReplyTimeoutException();
          }
          catch (ReplyTimeoutException ex)
          { throw ex;
          }
          catch (java.io.InterruptedIOException e)
          { throw new ReplyTimeoutException();
          }
        }
        // Index 3 is the high hex character of the function code; a digit 8 or above means bit 7
        // is set, marking an exception reply.
        if (bufferArr[3] < '8') // doesn't look like an exception response
        {
          // rcvDataLen must be at least 1. With 0, bytesExpected is 7 while 9 characters are
          // already in, so the length check below rejects every normal reply.
          while (bytesReceived < bytesExpected)
          {
            try
            { loopResult = inpStream.read(
                bufferArr, bytesReceived, bytesExpected - bytesReceived);
              if (loopResult > 0) bytesReceived += loopResult;
              else
                throw new ReplyTimeoutException();
            }
            catch (ReplyTimeoutException ex)
            { throw ex;
            }
            catch (java.io.InterruptedIOException e)
            { throw new ReplyTimeoutException();
            }
          }
        }
      }
      finally
      { recvLogger.printAsciiDump(bufferArr, 0, bytesReceived);
      }

      // A reply that does not begin with ':' is rejected before any decoding.
      if (bufferArr[0] != (byte)0x3a)
        throw new InvalidFrameException();
    
//  Verify the checksum and convert the msg frame from ASCII to byte values.
//  The hex pairs following the start character are decoded, the last one being the checksum.
      checkSumVal = 0;
      // maxVal is the index of the decoded checksum byte. 17 characters give 7 (address, function,
      // 5 data bytes, then checksum); 9 characters give 3.
      int maxVal = ((bytesReceived-1) / 2) - 1;
      int i;
      try
      { bufferArrIdx = 1;
        // Decoding in place works because the write index i always trails the read index 2i+1.
        for (i = 0; i < maxVal; i++)
        { bufferArr[i] =
            HexCode.hexToByte((byte)bufferArr[bufferArrIdx++], (byte)bufferArr[bufferArrIdx++]);
          checkSumVal += bufferArr[i];
        }
        // The checksum byte is decoded but left out of the sum. A NumberFormatException from
        // hexToByte is reported as a malformed frame.
        bufferArr[i] =
          HexCode.hexToByte((byte)bufferArr[bufferArrIdx++], (byte)bufferArr[bufferArrIdx++]);
      }
      catch (NumberFormatException e)
      { throw new InvalidFrameException();
      }
      // The computed checksum must equal the received one for the frame to be accepted.
      checkSumVal = (byte)(-(int)checkSumVal);
      if (checkSumVal != bufferArr[maxVal])
        throw new ChecksumException();
    
      // After decoding, index 0 holds the address and index 1 the function code, which is negative
      // when bit 7 is set.
      int recFunctionReq = (int) bufferArr[1];
      // the following expressions are to either catch a response/exception
      // with unexpected content or if the framelength doesn't fit with the received # of bytes
      if ( (recFunctionReq & 0x7f) != (byte)functionCode || bufferArr[0] != (byte)slaveId || 
           (recFunctionReq >= 0 && bytesReceived != bytesExpected) ||
           (recFunctionReq <  0 && bytesReceived != EXC_MSG_LEN) )
      {
        throw new InvalidFrameException();
      }

// Now that the message seems valid, we either have an exception response
// from the slave or we received the response we expected. If the function
// code byte has its high bit set, then we got an exception response.
// Values 1,2,3,4 map to dedicated exceptions.
      if (bufferArr[1] < 0)
      {
        // Index 2 holds the exception code. Codes 1 to 4 get dedicated subclasses; any other code
        // is carried in MbusResponseException.
        switch (bufferArr[2])
        { case 1: throw new MbusIllegalFunctionException();
          case 2: throw new MbusIllegalAddressException();
          case 3: throw new MbusIllegalValueException();
          case 4: throw new MbusSlaveFailureException();
          default: throw new MbusResponseException(bufferArr[2]);
        }
      }

// Good response: copy the user data that follows address and function code
      System.arraycopy(bufferArr, 2, rcvDataArr, 0, rcvDataLen);
      // Always returns the requested length, since the length check above allowed no other count.
      return rcvDataLen;
    }
    
    catch (InterruptedIOException e)
    { throw new ReplyTimeoutException();
    }
  }

  /**
   * receive a reply from slave (not supported by this protocol, returns 0)
   */
  public int receiveMessage(int slaveId, int functionCode, byte[] rcvDataArr, int rcvDataLen)
    throws IOException, BusProtocolException 
  {
    // No I/O is done; 0 is returned whatever the arguments.
    return 0;
  }

  /**
   * transmit request to slave and receive its reply (untyped version, not supported by this protocol, returns 0)
   */
  public int transceiveMessage(int slaveId, int functionCode, byte[] sendDataArr, int sendDataLen, byte[] rcvDataArr) 
    throws IOException, BusProtocolException 
  {
    // No I/O is done; 0 is returned whatever the arguments.
    return 0;
  }

  /**
   * receive a reply from slave (untyped version, not supported by this protocol, returns 0) 
   */
  int receiveMessage(int slaveId, int functionCode, byte[] rcvDataArr)
    throws IOException, BusProtocolException 
  {
    // No I/O is done; 0 is returned whatever the arguments.
    return 0;
  }

}
