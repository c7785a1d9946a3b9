package com.obdavan.fieldtalk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Modbus TCP framing over a stream pair. Requests are sent with transaction and protocol ids of 0,
 * so a reply is matched only by arrival order, unit id and function code.
 */
public class MbusTcpMessaging extends MbusMessaging {
	private static final int PREFIX_LEN = 6;     // <trans id> <id>   <len>
    private static final int HDR_LEN    = 8;     // <trans id> <id>   <len>   <slave id> <fc> (...data...)
    private static final int FRAME_LEN  = HDR_LEN;
    /**
     * An exception reply is the header plus one exception-code byte, 9 bytes in all, and is the
     * shortest reply. Every receive reads exactly this much first, so it never reads past the end
     * of an exception frame.
     */
    private static final int EXC_MSG_LEN = HDR_LEN + 1;
    /**
     * Size of every frame buffer. Data starts at offset 8, so a sendDataLen or rcvDataMaxLen above
     * 260 makes arraycopy or read throw IndexOutOfBoundsException.
     */
    public static final int MAX_MSG_SIZE = 268;
    private static final int IDX_LENGTH = 5;
    private static final int IDX_SLAVE_ID = 6;
    private static final int IDX_FC     = 7;

    public MbusTcpMessaging(InputStream inpStream, OutputStream outpStream, int timeOut, int pollDelay) {
		super(inpStream, outpStream, timeOut, pollDelay);
    }

    /**
     * Transmits a Modbus message and waits for its response, while logging.
     * @param slaveId slave id of the device to transmit to
     * @param functionCode function code of request
     * @param sendDataArr data of the data part of a transmit message
     * @param sendDataLen length of the data to be send
     * @param rcvDataMaxLen length of data expected in the response to be received
     * @param rcvDataArr pre-allocated byte array to receive any data of data part of reply (if any)
     * @return length of data received in the response
     * @throws IOException underlying read or write operation failed.
     * @throws InvalidFrameException invalid response frame received.
     */
    @Override
	public int transceiveMessage(int slaveId, int functionCode, byte[] sendDataArr, int sendDataLen,
						 byte[] rcvDataArr, int rcvDataMaxLen) throws IOException, BusProtocolException {
    	int retValue = -1;

        int recvLen = 0;
        int minRecvHdrLen = EXC_MSG_LEN;
        // A normal reply must carry exactly rcvDataMaxLen data bytes; any other length ends in
        // InvalidFrameException.
        int expResponseLength = FRAME_LEN + rcvDataMaxLen;
        byte[] recvBuffer = new byte[MAX_MSG_SIZE];   // the whole receive frame buffer (byte)
        int lc;

        // wait at least the poll delay before writing
        long waitTime = System.currentTimeMillis() - lastCharSentTime;
        // Keeps at least pollDelay ms between the last send and this one. For example, pollDelay
        // 100 with a send 30 ms ago sleeps 70 ms. An interrupt only ends the wait early.
        if (pollDelay > 0 && waitTime < pollDelay) {
            try {
                Thread.sleep(pollDelay-waitTime);
            } catch (InterruptedException ex) {}
        }
        try {
        	// build a frame from header and send data
    		recvBuffer[0] = 0/*tx id MSB*/;
    		recvBuffer[1] = 0/*tx id LSB*/;
    		recvBuffer[2] = (byte)0/*id MSB*/;	// not used
    		recvBuffer[3] = (byte)0/*id LSB*/;	// not used

        	// The length field counts unit id, function code and data. For example, 4 data bytes
        	// give 6 and a 12-byte frame.
        	lc = 2 + sendDataLen;
    		recvBuffer[4] = (byte)(lc >> 8);	// MSB
    		recvBuffer[IDX_LENGTH] = (byte)(lc & 0xFF); // LSB

    		recvBuffer[IDX_SLAVE_ID] = (byte)slaveId;
            recvBuffer[IDX_FC] = (byte)functionCode;
    		System.arraycopy(sendDataArr, 0, recvBuffer, FRAME_LEN, sendDataLen);

			// anything left in the receive buffer?
			inpStream.skip(inpStream.available());  // this assumes the inp stream returns all bytes present, always!!
			outpStream.flush();	// not sure if necessary

            try {
				// send entire command
				sendLogger.printHexDump(recvBuffer, 0, FRAME_LEN + sendDataLen);
				outpStream.write(recvBuffer, 0, FRAME_LEN + sendDataLen);
				outpStream.flush();
            }
            finally {
            	// Set even when the write fails, so the next poll delay is measured from this
            	// attempt.
            	lastCharSentTime = System.currentTimeMillis();
            }

            try {
				while (recvLen < minRecvHdrLen) {	// this loop assumes that exceptions always have fewest bytes
					int received = inpStream.read(recvBuffer, recvLen, minRecvHdrLen - recvLen);
					// read returns -1 at end of stream, which is reported as a reply timeout; the
					// stream is not closed here.
					if (received <= 0) {
						// tcp socket stays open to be reused for consecutive requests
						throw new ReplyTimeoutException();
					}
					recvLen += received;
				}
				// receive the rest of whole expected response frame
				if (recvBuffer[IDX_FC] >= 0) {	// only without exception
					// A clear top bit in the function code marks a normal reply, and only then is
					// the rest of the frame awaited. An exception reply is already complete at 9
					// bytes.
					while (recvLen < expResponseLength) {
						int received = inpStream.read(recvBuffer, recvLen, expResponseLength - recvLen);
						if (received <= 0)
							throw new ReplyTimeoutException();
						recvLen += received;
					}
				}
            } finally {
    			// note that this dump also occurs when reply times out => incomplete reply
            	recvLogger.printHexDump(recvBuffer, 0, recvLen);
            }

            // received message is at least long enough to be an exception message (so at least HDR_LEN+1 long)
            //
            // is it a valid response?
            if ((recvBuffer[IDX_FC] & 0x7F) == (byte)functionCode &&
            	recvBuffer[IDX_SLAVE_ID] == (byte)slaveId &&
                (recvBuffer[IDX_FC] >= 0 && recvLen == HDR_LEN + rcvDataMaxLen  ||
                 recvBuffer[IDX_FC] <  0 && recvLen == HDR_LEN + 1)) {
                // Bit 7 set in the echoed function code marks an exception reply. Byte 8 holds the
                // exception code, which is mapped to a typed exception; unknown codes carry the
                // raw value.
                if (recvBuffer[IDX_FC] < 0) {
                    // it is not a valid response but an exception response
                    switch (recvBuffer[FRAME_LEN])  // fetch exception
                    {
                    case 1:   // illegal function
                        throw new MbusIllegalFunctionException();
                    case 2:   // illegal data address
                        throw new MbusIllegalAddressException();
                    case 3:   // illegal data value
                        throw new MbusIllegalValueException();
                    case 4:   // slave device failure
                        throw new MbusSlaveFailureException();
                    default:
                        throw new MbusResponseException(recvBuffer[FRAME_LEN]);
                    }
                }
                // it is a valid response: extract any data from message and return that
                System.arraycopy(recvBuffer, FRAME_LEN, rcvDataArr, 0, rcvDataMaxLen);
                // Every normal reply returns rcvDataMaxLen. -1 is never returned, since all other
                // paths throw.
                retValue = rcvDataMaxLen;
            }
            else {  //not a valid response!
                throw new InvalidFrameException();
            }
        }
		catch (IOException ex) {
			// Any IOException is logged with its message and rethrown unchanged.
			recvLogger.println(ex.getMessage());
			throw ex;
        }
		return retValue;
    }

    /**
     * Same receive and validation as the call above, but nothing is sent, buffered input is kept
     * and lastCharSentTime is not updated.
     */
    @Override
	public int receiveMessage(int slaveId, int functionCode, byte[] rcvDataArr, int rcvDataMaxLen) throws IOException, BusProtocolException {
    	int retValue = -1;

        int recvLen = 0;
        int minRecvHdrLen = EXC_MSG_LEN;
        int expResponseLength = FRAME_LEN + rcvDataMaxLen;
        byte[] recvBuffer = new byte[MAX_MSG_SIZE];   // the whole receive frame buffer (byte)

        // wait at least the poll delay before reading
        long waitTime = System.currentTimeMillis() - lastCharSentTime;
        if (pollDelay > 0 && waitTime < pollDelay) {
            try {
                Thread.sleep(pollDelay-waitTime);
            } catch (InterruptedException ex) {}
        }
        try {
            try {
				// must wait for entire response...
				while (recvLen < minRecvHdrLen) {
					int received = inpStream.read(recvBuffer, recvLen, minRecvHdrLen - recvLen);
					if (received <= 0) {
						// tcp socket stays open to be reused for consecutive requests
						throw new ReplyTimeoutException();
					}
					recvLen += received;
				}
				// receive the rest of whole expected response frame
				if (recvBuffer[IDX_FC] >= 0) {	// only without exception
					while (recvLen < expResponseLength) {
						int received = inpStream.read(recvBuffer, recvLen, expResponseLength - recvLen);
						if (received <= 0)
							throw new ReplyTimeoutException();
						recvLen += received;
					}
				}
            } finally {
    			// note that this dump also occurs when reply times out => incomplete reply
            	recvLogger.printHexDump(recvBuffer, 0, recvLen);
            }

            // received message is at least long enough to be an exception message (so at least HDR_LEN+1 long)
            //
            // is it a valid response?
            if ((recvBuffer[IDX_FC] & 0x7F) == (byte)functionCode &&
            	recvBuffer[IDX_SLAVE_ID] == (byte)slaveId &&
                (recvBuffer[IDX_FC] >= 0 && recvLen == HDR_LEN + rcvDataMaxLen  ||
                 recvBuffer[IDX_FC] <  0 && recvLen == HDR_LEN + 1)) {
                if (recvBuffer[IDX_FC] < 0) {
                    // it is not a valid response but an exception response
                    switch (recvBuffer[FRAME_LEN])  // fetch exception
                    {
                    case 1:   // illegal function
                        throw new MbusIllegalFunctionException();
                    case 2:   // illegal data address
                        throw new MbusIllegalAddressException();
                    case 3:   // illegal data value
                        throw new MbusIllegalValueException();
                    case 4:   // slave device failure
                        throw new MbusSlaveFailureException();
                    default:
                        throw new MbusResponseException(recvBuffer[FRAME_LEN]);
                    }
                }
                // it is a valid response: extract any data from message and return that
                System.arraycopy(recvBuffer, FRAME_LEN, rcvDataArr, 0, rcvDataMaxLen);
                retValue = rcvDataMaxLen;
            }
            else {  //not a valid response!
                throw new InvalidFrameException();
            }
        }
		catch (IOException ex) {
			recvLogger.println(ex.getMessage());
			throw ex;
        }
		return retValue;
    }

    /**
     * Transmits a Modbus message and waits for its response, while logging.
     * @param slaveId slave id of the device to transmit to
     * @param functionCode function code of request
     * @param sendDataArr data of the data part of a transmit message
     * @param sendDataLen length of the data to be send
     * @param rcvDataArr pre-allocated byte array to receive any data of data part of reply (if any)
     * @return length of data received in the response
     * @throws IOException underlying read or write operation failed.
     * @throws InvalidFrameException invalid response frame received.
     */
    @Override
	public int transceiveMessage(int slaveId, int functionCode, byte[] sendDataArr, int sendDataLen,
						 byte[] rcvDataArr) throws IOException, BusProtocolException {
        // Unlike the overload above, the reply length comes from the frame's own length field
        // rather than from the caller.
        int expResponseLength, recvLen = 0, retValue = -1;
        byte[] recvBuffer = new byte[MAX_MSG_SIZE];   // the whole receive frame buffer (byte)
        int lc;

        // wait at least the poll delay before writing
        long waitTime = System.currentTimeMillis() - lastCharSentTime;
        if (pollDelay > 0 && waitTime < pollDelay) {
            try {
                Thread.sleep(pollDelay-waitTime);
            } catch (InterruptedException ex) {}
        }
        try {
        	// build a frame from header and send data
    		recvBuffer[0] = 0/*tx id MSB*/;
    		recvBuffer[1] = 0/*tx id LSB*/;
    		recvBuffer[2] = (byte)0/*id MSB*/;	// not used
    		recvBuffer[3] = (byte)0/*id LSB*/;	// not used
    		lc = 2 + sendDataLen;
    		recvBuffer[4] = (byte)(lc >> 8);	// MSB
    		recvBuffer[IDX_LENGTH] = (byte)(lc & 0xFF); // LSB
    		recvBuffer[IDX_SLAVE_ID] = (byte)slaveId;
            recvBuffer[IDX_FC] = (byte)functionCode;
    		System.arraycopy(sendDataArr, 0, recvBuffer, FRAME_LEN, sendDataLen);

			// anything left in the receive buffer?
			inpStream.skip(inpStream.available());  // this assumes the inp stream returns all bytes present, always!!
			outpStream.flush();	// not sure if necessary

            try {
				// send entire command
				sendLogger.printHexDump(recvBuffer, 0, FRAME_LEN + sendDataLen);
				outpStream.write(recvBuffer, 0, FRAME_LEN + sendDataLen);
				outpStream.flush();
            }
            finally {
            	lastCharSentTime = System.currentTimeMillis();
            }
			// now wait for entire response...
			while (recvLen < EXC_MSG_LEN) {
            	int received = inpStream.read(recvBuffer, recvLen, EXC_MSG_LEN-recvLen);
				if (received <= 0)
					throw new ReplyTimeoutException();
				recvLen += received;
			}
			// receive the rest of whole expected response frame
			if (recvBuffer[IDX_FC] >= 0) {	// if we have an exception, no need to wait for more!
				// Only the low byte of the length field is used, so this is at most 261 and fits
				// the buffer. For example, length 7 gives 13 bytes, 5 of them data. A length below
				// 4 reads nothing more.
				expResponseLength = PREFIX_LEN + (recvBuffer[IDX_LENGTH] & 0xFF);	// length field counts the bytes following the MBAP prefix
				while (recvLen < expResponseLength) {
					int received = inpStream.read(recvBuffer, recvLen, expResponseLength - recvLen);
					if (received <= 0)
						throw new ReplyTimeoutException();
					recvLen += received;
				}
			}
            // is it a valid response?
            if ((recvBuffer[IDX_FC] == (byte)functionCode
                 ||  recvBuffer[IDX_FC] <= 0) &&  	// exception responses are accepted for any function code
                recvBuffer[IDX_SLAVE_ID] == (byte)slaveId) {
                // if true: return any data from message received
                if (recvBuffer[IDX_FC] <= 0) {
                    // there is no payload to return but there is an exception code that must be mapped to an exception
                    switch (recvBuffer[FRAME_LEN])  // fetch exception
                    {
                    // Reached for any function code byte with the top bit set, or equal to 0. Byte
                    // 8 holds the exception code.
                    case 1:   // illegal function
                        throw new MbusIllegalFunctionException();
                    case 2:   // illegal data address
                        throw new MbusIllegalAddressException();
                    case 3:   // illegal data value
                        throw new MbusIllegalValueException();
                    case 4:   // slave device failure
                        throw new MbusSlaveFailureException();
                    default:
                        throw new MbusResponseException(recvBuffer[FRAME_LEN]);
                    }
                }
                // Always true here, since at least 9 bytes were read. The returned count is
                // recvLen - 8, at least 1; for example, a 13-byte reply returns 5.
                if (recvLen >= HDR_LEN) {
                    // Reply data larger than the caller's array is rejected rather than truncated.
                    if (recvLen - FRAME_LEN > rcvDataArr.length)
                        throw new InvalidFrameException();
                    System.arraycopy(recvBuffer, FRAME_LEN, rcvDataArr, 0, recvLen - FRAME_LEN);
                    retValue = recvLen-FRAME_LEN;
                }
            }
            else {  //not a valid response!
                throw new InvalidFrameException();
            }
        }
		catch (IOException ex) {
			recvLogger.println(ex.getMessage());
			throw ex;
        }
		return retValue;
    }

    /**
     * Waits for a Modbus unsolicited response, while logging.
     * @param slaveId slave id expected in the response
     * @param functionCode function code expected in the response
     * @param rcvDataArr pre-allocated byte array to receive any data of data part of reply (if any)
     * @return length of data received in the response, or -1 if there wasn't any
     * @throws IOException underlying read operation failed.
     * @throws InvalidFrameException invalid response frame received.
     */
    @Override
    public int receiveMessage(int slaveId, int functionCode, byte[] rcvDataArr) throws IOException, BusProtocolException {
        int recvLen = 0, retValue = -1;
        byte[] recvBuffer = new byte[MAX_MSG_SIZE];   // the whole receive frame buffer (byte)

        // wait at least the poll delay before reading
        long waitTime = System.currentTimeMillis() - lastCharSentTime;
        if (pollDelay > 0 && waitTime < pollDelay) {
            try {
                Thread.sleep(pollDelay-waitTime);
            } catch (InterruptedException ex) {}
        }
        try {
            try {
				// it is not guaranteed we can read the available all at once!  tcp/ip packets may not be aligned with tcp messages!
				// Reads until a whole frame is in: first the shortest (exception) frame, then the rest
				// given by the length field. End of stream ends in ReplyTimeoutException.
				while (recvLen < EXC_MSG_LEN) {
					int received = inpStream.read(recvBuffer, recvLen, EXC_MSG_LEN - recvLen);
					if (received <= 0) {
						// tcp socket stays open to be reused for consecutive requests
						throw new ReplyTimeoutException();
					}
					recvLen += received;
				}
				if (recvBuffer[IDX_FC] >= 0) {	// if we have an exception, no need to wait for more!
					int expResponseLength = PREFIX_LEN + (recvBuffer[IDX_LENGTH] & 0xFF);	// length field counts the bytes following the MBAP prefix
					while (recvLen < expResponseLength) {
						int received = inpStream.read(recvBuffer, recvLen, expResponseLength - recvLen);
						if (received <= 0)
							throw new ReplyTimeoutException();
						recvLen += received;
					}
				}
            } finally {
            	recvLogger.printHexDump(recvBuffer, 0, recvLen);
            }
            // is it a valid response?
            if ((recvBuffer[IDX_FC] == (byte)functionCode || recvBuffer[IDX_FC] <= 0) &&  	// exception responses are accepted for any function code
                recvBuffer[IDX_SLAVE_ID] == (byte)slaveId) {
                // if true: return any data from message received
                if (recvBuffer[IDX_FC] < 0) {
                    // there is no payload to return but there is an exception code that
                	// must be mapped to an exception
                    switch (recvBuffer[FRAME_LEN])  // fetch exception
                    {
                    case 1:   // illegal function
                        throw new MbusIllegalFunctionException();
                    case 2:   // illegal data address
                        throw new MbusIllegalAddressException();
                    case 3:   // illegal data value
                        throw new MbusIllegalValueException();
                    case 4:   // slave device failure
                        throw new MbusSlaveFailureException();
                    default:
                        throw new MbusResponseException(recvBuffer[FRAME_LEN]);
                    }
                }
                // The buffer starts zeroed. A read shorter than 8 bytes leaves retValue at -1 and
                // rcvDataArr untouched.
                if (recvLen >= HDR_LEN) {
                    if (recvLen - FRAME_LEN > rcvDataArr.length)
                        throw new InvalidFrameException();
                    System.arraycopy(recvBuffer, FRAME_LEN, rcvDataArr, 0, recvLen - FRAME_LEN);
                    retValue = recvLen-FRAME_LEN;
                }
            }
            else {  //not a valid response!
                throw new InvalidFrameException();
            }
        }
		catch (IOException ex) {
			recvLogger.println(ex.getMessage());
			throw ex;
        }
		return retValue;
    }

}
