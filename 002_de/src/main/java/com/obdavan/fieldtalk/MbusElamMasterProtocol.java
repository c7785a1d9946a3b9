package com.obdavan.fieldtalk;

import java.io.IOException;

/**
 * This class provides additional functionality to exchange frames with ELAM Modules from 
 * field devices based on serial MODBUS RTU protocol.
 * 
 * Be aware that the master protocol classes are intended to be called only from one thread per instance.
 * 
 * @see MbusRtuMasterProtocol
 * @see MbusSerialMasterProtocol
 * @see Messaging
 */
public class MbusElamMasterProtocol extends MbusRtuMasterProtocol
{
  // The highest supported slave address, including the ELAM address range
  private static final int MAX_ELAM_SLAVES = 2295;

  /** Constructor.
   */
  public MbusElamMasterProtocol()
  { super(MAX_ELAM_SLAVES);
  }

  /**
   * Reads registers. Slave addresses below 248 are handled by the RTU protocol,
   * addresses 248..MAX_ELAM_SLAVES are ELAM addresses.
   * 
   * @param functionCode Modbus function code
   * @param slaveId slave address
   * @param startRef start reference of the read, decremented unless bit 0 of the slave's
   *                 configuration flags is set
   * @param regArr user array receiving the register values, its length is the number of expected registers
   * @param regCount nr of registers to read
   * @exception IOException communication problem detected by the subordinate functions.
   * @exception IllegalArgumentException ELAM address, start reference or array length out of range
   * @exception EvaluationExpiredException the message delivery returned -1
   * @exception InvalidReplyException thrown when received response message does not match the request 
   */
  protected void readRegisters(int functionCode, int slaveId, int startRef, short[] regArr, int regCount)
    throws IOException, BusProtocolException
  {
    // Reply size is a two-byte byte count plus two bytes per register, so 10 registers give 22.
    // The 4-byte request is built in the same array, which the reply then overwrites.
    byte[] bufferArr = new byte[2+2*regArr.length];

// Standard slave addresses are handled by the RTU protocol
    if (slaveId < 0xf8)
    { super.readRegisters(
        functionCode, slaveId, startRef, regArr, regCount);
    }
    else if (slaveId < 0xf8 || slaveId > MAX_ELAM_SLAVES)
    { throw new IllegalArgumentException("ELAM address out of range");
    }
    else
    {
// Adjust the start reference according to the slave's configuration flags
// and check it for 16bit range
      if ((slaveConfigFlagsArr[slaveId] & 1) == 0) startRef--;
      // With bit 0 of the slave's flags clear, startRef has been decremented, so 1 becomes 0 and
      // an incoming 0 is rejected here.
      if (startRef < 0 || startRef >= 0x10000)
      { throw new IllegalArgumentException("Start reference out of range");
      }
      // The limit applies to regArr.length, not regCount; regCount is sent as given and is not
      // range checked.
      if (regArr.length <= 0 || regArr.length > 2500)
      { throw new IllegalArgumentException("Array length out of range");
      }

// request: start reference and register count, both big endian
      bufferArr[0] = (byte)(startRef >> 8);
      bufferArr[1] = (byte)(startRef & 0xff);
      bufferArr[2] = (byte)(regCount >> 8);
      bufferArr[3] = (byte)(regCount & 0xff);
      // Request and reply share bufferArr. Only the first 4 bytes are sent.
      int recCnt = deliverMessage(slaveId, functionCode, bufferArr, 4, bufferArr, 2+2*regArr.length);
      // a return of -1 indicates an expired evaluation
      if (recCnt == -1)
      { throw new EvaluationExpiredException();
      }
      
      // The byte count must be 2 per register, for example 20 for 10 registers, and exactly that
      // many data bytes plus the two count bytes must arrive.
      if (((bufferArr[0] << 8) + (bufferArr[1] & 0xff)) != (2 * regArr.length) ||
          recCnt != (2 + 2*regArr.length)
        )
      {
        throw new InvalidReplyException();
      }
// Transfer the data from the byte array to the register array.
// Synchronized so that it won't be changed while we transfer the data.
      synchronized(regArr)
      {
        // Each register is big endian. The low byte is masked so its sign does not reach the high
        // byte; bytes 0x12 and 0x9A give 0x129A.
        for (int i = 0; i < regArr.length; i++)
        { regArr[i] = (short)((bufferArr[2+i*2] << 8) + (bufferArr[3+i*2] & 0xff));
        }
      }
    }
  }

}
