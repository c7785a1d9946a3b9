package com.obdavan.fieldtalk;

import com.obdavan.util.Crc16;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.SocketException;

/**
 * Modbus RTU framing over a pair of streams: slave address, function code, data, then a CRC-16
 * sent low byte first. Addresses of 248 and above take two address bytes.
 */
public class MbusRtuMessaging extends MbusMessaging {

    // size of frame header in bytes
    private static final int HDR_LEN = 2;
    // size of complete frame without data in bytes
    private static final int FRAME_LEN = 4;
    // size of exception frame (complete) in bytes
    private static final int EXC_MSG_LEN = 5;
    
    /** Maximum size of an RTU frame */
    public static final int MAX_MSG_SIZE = 264;
        
    /**
     * One buffer holds the request and is then overwritten by the reply. It is kept between calls
     * and only ever grows.
     */
    private byte[] bufferArr;

    /* Line silence period in milliseconds awaited before sending */
    private int frameSilence;

    /**
     * Constructor.
     * @param inpStream application program's input stream from which to read.
     * @param outpStream application program's output stream to which to write.
     * @param timeOut Response timeout in milliseconds.
     * @param pollDelay Minimum delay in milliseconds between the last sent character and the next request.
     * @param frameSilence silence period in milliseconds required on the line before sending.
     */
    public MbusRtuMessaging(
            InputStream inpStream, OutputStream outpStream, 
            int timeOut, int pollDelay, int frameSilence) {
        super(inpStream, outpStream, timeOut, pollDelay);
        this.frameSilence = frameSilence;
    }
	
    /**
     * Transmit a request and receive a reply.
     * @param address Modbus slave address of the remote (server) device.
     * @param function Modbus function code.
     * @param sendDataArr data to be sent to the server.
     * @param sendDataLen number of data bytes to send.
     * @param rcvDataArr application array in which to store received data.
     * @param rcvDataLen max number of data bytes to receive.
     * @throws IOException if a communication error occurs or a reply timeout expires.
     * @throws BusProtocolException if the response frame cannot be parsed.
     * @return number of data bytes stored in the application's receive data array.
     */
	@Override
	public int transceiveMessage(
	        int address,
	        int function,
	        byte[] sendDataArr,
	        int sendDataLen,
	        byte[] rcvDataArr,
	        int rcvDataLen)	throws IOException, BusProtocolException
	{
		int rcvCnt = 0;
		int loopCnt = 0;
		// Expected length of a normal reply is address, function, rcvDataLen data bytes and two
		// CRC bytes. For example, 10 data bytes give 14, or 15 with an extended address.
		int len = rcvDataLen + FRAME_LEN;
		int function_offset = 1;
		int minimumMessageSize = EXC_MSG_LEN;
		int maximumMessageSize = FRAME_LEN;
		int payloadOffset = HDR_LEN;
		// An extended address adds one header byte, so every length and offset after the address
		// moves up by one.
		if (address >= 248) {
		    len += 1;
		    function_offset += 1;
		    minimumMessageSize += 1;
		    maximumMessageSize += 1;
		    payloadOffset += 1;
		}
        
		// Together the two checks leave the buffer at least as large as the bigger of the request
		// frame and the reply frame.
		if (bufferArr == null || bufferArr.length < sendDataLen + maximumMessageSize) {
		    bufferArr = new byte[sendDataLen + maximumMessageSize];
		}
		if (bufferArr == null || bufferArr.length < rcvDataLen + maximumMessageSize) {
		    bufferArr = new byte[rcvDataLen + maximumMessageSize];
		}
	
        // Check poll delay time
        long timeDelta = System.currentTimeMillis() - lastCharSentTime;
        // Keeps at least pollDelay ms between the last request and this one. An interrupt only
        // cuts the wait short.
        if (pollDelay > 0  &&  timeDelta < pollDelay)
        {
        	try {
				Thread.sleep(pollDelay - timeDelta);
			} catch (InterruptedException e) {
			}
        }

		try {
			// Build the request frame
			int i = 0;
			if (address >= 248) {
			    // extended address
			    sendLogger.println("ELAM extended address detected");
	            // The first byte is 248 plus bits 8 and 9 of (address - 248), and the second byte
	            // is the low eight bits. Address 600 gives offset 352 (0x160), sent as 249, 0x60.
	            // Only ten bits of the offset are kept.
	            bufferArr[i++] = (byte)(248 + ((address - 248) >> 8 & 0x03));
	            bufferArr[i++] = (byte)((address - 248) & 0x000000ff);
			} else {
	            bufferArr[i++] = (byte)address;
			}
	        bufferArr[i++] = (byte)function;
	        System.arraycopy(sendDataArr, 0, bufferArr, i, sendDataLen);
	        i += sendDataLen;
	
			// compute checksum
			short crc = Crc16.calc(bufferArr, i);
			// The CRC covers the address, the function code and the data.
			bufferArr[i++] = (byte)crc;		// LSB first
			bufferArr[i++] = (byte)(crc>>8);
			
			// write frame to output stream
			outpStream.flush();
			// Discards pending input and repeats until a whole frameSilence period passes with
			// nothing received. After MAX_MSG_SIZE rounds the line is reported busy.
			do {
	            // drain pending input and verify that line is "quiet" for one frame silence period before we send
				inpStream.skip(inpStream.available());
				Thread.sleep(frameSilence);
				loopCnt++;
				if (loopCnt > MAX_MSG_SIZE) throw new LineBusyException();
			} while (inpStream.available() > 0);
			try {
				sendLogger.printHexDump(bufferArr, 0, i);
				outpStream.write(bufferArr, 0, i);
				outpStream.flush();
			} finally {
				// Set even if the write fails, so the next poll delay counts from this attempt.
				lastCharSentTime = System.currentTimeMillis();		// save time packet was sent
			}

            // Only the length of an exception frame is read first, so the function byte is known
            // before the full reply length is chosen.
            try {
                // get response
                while (rcvCnt < minimumMessageSize) {
				    try {
					    int rdLen = inpStream.read(bufferArr, rcvCnt, minimumMessageSize - rcvCnt);
					    if (rdLen <= 0) {
						    recvLogger.println("read returned < 0: " + rdLen);
						    throw new ReplyTimeoutException();
					    }
					    rcvCnt += rdLen;
				    } catch (ReplyTimeoutException e) {
					    recvLogger.println("caught ReplyTimeoutException");
					    throw e;
				    } catch (InterruptedIOException e){
					    recvLogger.println("caught InterruptedIOException");
					    throw new ReplyTimeoutException();
				    } catch (SocketException e) {
					    recvLogger.println("caught SocketException");
					    throw e;
				    }
			    }

			    // A set top bit makes the function byte negative and marks an exception reply,
			    // which is already complete at this point.
			    if (bufferArr[function_offset] >= 0) {
				    // read the remaining message bytes
				    while (rcvCnt < len) {
					    try {
						    int rdLen = inpStream.read(bufferArr, rcvCnt, maximumMessageSize + rcvDataLen - rcvCnt);
						    if (rdLen <= 0) {
							    recvLogger.println("read returned < 0: " + rdLen);
							    throw new ReplyTimeoutException();
						    }
						    rcvCnt += rdLen;
					    } catch (ReplyTimeoutException e) {
						    recvLogger.println("caught ReplyTimeoutException");
						    throw e;
					    } catch (InterruptedIOException e){
						    recvLogger.println("caught InterruptedIOException");
						    throw new ReplyTimeoutException();
					    } catch (SocketException e) {
						    recvLogger.println("caught SocketException");
						    throw e;
					    }
				    }
			    }
            } finally {
                // Dumped in finally so a partial reply is still logged when a timeout or socket
                // error ends the read.
                recvLogger.printHexDump(bufferArr, 0, rcvCnt);
            }

			// verify checksum of response frame
			short responseCRC = (short)((bufferArr[rcvCnt-1] << 8) | (bufferArr[rcvCnt-2] & 0xff));
			// The received CRC is rebuilt low byte first and compared with one computed over every
			// byte before it.
			short calculatedCRC = Crc16.calc(bufferArr, rcvCnt-2);
			if (responseCRC != calculatedCRC) throw new ChecksumException();
	
			// parse the response frame
			if (   (bufferArr[function_offset] & 0x7f) != (byte)function
			    || (bufferArr[function_offset] >= 0 && rcvCnt != len)
				|| (bufferArr[function_offset] < 0 && rcvCnt != minimumMessageSize)) 
				// wrong function code or byte count
				throw new InvalidFrameException();

			// The reply must echo exactly the address bytes that were sent.
			if (address >= 248) {
			    // extended address
			    if (   bufferArr[1] != (byte)((address - 248) & 0x000000ff)
			        || bufferArr[0] != (byte)(248 + ((address - 248) >> 8 & 0x03))) {
			        throw new InvalidFrameException();
			    }
			} else
			if (bufferArr[0] != (byte)address) {
				// wrong slave address
				throw new InvalidFrameException();
			}
	
			// The byte after the function code is the exception code. Codes 1 to 4 get their own
			// types, and any other value is passed on in MbusResponseException.
			if (bufferArr[function_offset] < 0) {
				// error code received
				switch(bufferArr[function_offset + 1]) {
				case 1: // illegal function
					throw new MbusIllegalFunctionException();
				case 2: // illegal data address
					throw new MbusIllegalAddressException();
				case 3: // illegal data value
					throw new MbusIllegalValueException();
				case 4: // slave device failure
					throw new MbusSlaveFailureException();
				default:
					throw new MbusResponseException(bufferArr[function_offset + 1]);
				}
			}
		
			// copy response data to application's buffer
			System.arraycopy(bufferArr, payloadOffset, rcvDataArr, 0, rcvDataLen);
			// Always the requested length. The data starts right after the address bytes and the
			// function code.
			return rcvDataLen;
		} catch (InterruptedIOException e) {
			// Interrupted I/O and an interrupted sleep are both reported as a reply timeout, which
			// the callers' retry loops handle.
			throw new ReplyTimeoutException();
		} catch (InterruptedException e) {
			throw new ReplyTimeoutException();
		}
	}
	
	@Override
    public int transceiveMessage(int address, int function, byte[] sendDataArr, int sendDataLen, byte[] rcvDataArr)
	        throws IOException, BusProtocolException {
	    return 0;
	}
	
	@Override
	/*package*/ int receiveMessage(int address, int function, byte[] rcvDataArr) throws IOException, BusProtocolException {
	    return 0;
	}
	
	@Override
	public int receiveMessage(int address, int function, byte[] rcvDataArr, int rcvDataLen) throws IOException,
	        BusProtocolException {
	    return 0;
	}
	
}
