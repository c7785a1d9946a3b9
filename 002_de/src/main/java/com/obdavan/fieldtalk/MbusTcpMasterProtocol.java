package com.obdavan.fieldtalk;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;

/**
* Implements the Modbus Protocol over TCP/IP
* (master side).
*/
public class MbusTcpMasterProtocol extends MbusMasterFunctions {

    /**
    * Default constructor
    */
    public MbusTcpMasterProtocol()
    {
    }

    /**
     * Standard Modbus/TCP port. setPort only changes it while no socket is open.
     */
    protected int portNo = 502;
    protected Socket tcpSocket;


    /**
    * Opens a connection to the server at <code>serverIpAddr</code>.
    * If a connection is already open when this method is called,
    * then it is closed and reopened.
    *
    * @param serverIpAddr either an IP address string using dot notation or
    * a host name that can be resolved to an IP address.
    * @throws IOException on connection failure.
    */
    public synchronized void openProtocol(String serverIpAddr)
            throws IOException
    {
        logger.println("Open connection: " + serverIpAddr);
        logger.println("Configuration", timeOut, pollDelay, retryCnt);

        if (isOpen()) {
            closeProtocol();
        }

        try {
       	    // construct socket w/o timeout first, the timeout is then applied on connect
       	    try {
       	        // The socket is created unconnected so that connect can be limited to timeOut ms.
       	        // Without the timed connect, the plain constructor connects with no limit.
       	        tcpSocket = new Socket();
            
				// use reflection to call connect method with timeout, if it's available
				Method connectMethod = Socket.class.getMethod("connect", new Class[]{SocketAddress.class, int.class});
				connectMethod.invoke(tcpSocket, new Object[]{new InetSocketAddress(serverIpAddr, portNo), new Integer(timeOut)});
				
            } catch (InvocationTargetException e) { 
                // The exception thrown by connect is rethrown unwrapped, so callers see the
                // IOException itself.
                throw (IOException) e.getTargetException(); 
            } catch (NoSuchMethodException e) { 
				tcpSocket = new Socket(serverIpAddr, portNo);
            } catch (IllegalAccessException e) { 
				tcpSocket = new Socket(serverIpAddr, portNo);
            }
        } 
        catch (IOException ex) {
            logger.println(ex.toString());
            if (tcpSocket != null) {
                try {
                    tcpSocket.close();
                } catch (IOException e) {
                }
                tcpSocket = null;
            }
            throw ex;
        }

        // Options are set only after connecting. A failure here closes the socket again before
        // rethrowing.
        try {
            // use non-Nagle algorithm, i.e. send packets as soon as possible
            tcpSocket.setTcpNoDelay(true);

            // shutdown output immediately after calling close()
            tcpSocket.setSoLinger(false, 0);

            // response timeout
            tcpSocket.setSoTimeout(timeOut);

            messenger = new MbusTcpMessaging(tcpSocket.getInputStream(), tcpSocket.getOutputStream(), timeOut,
                    pollDelay);
		} catch (IOException ex) {
			logger.println(ex.toString());
			closeProtocol();
			throw ex;
		}
    }

    /**
    * Return the socket associated with protocol
    * which implements the Socket Interface.
    * @return java.net.Socket Interface
    * @see java.net.Socket
    */
    public Socket getTcpSocket()
    {
        // Null while the protocol is closed.
        return tcpSocket;
    }

    /**
    * Close connection.
    * @throws IOException in case of errors in the communication protocol.
    */
    public synchronized void closeProtocol() throws IOException
    {
        logger.println("Close protocol");

        // Closing an already closed protocol does nothing.
        if (tcpSocket == null) return;
        try {
	    	// Both directions are shut down before close. The fields are cleared in finally, so
	    	// the protocol counts as closed even if one of these calls throws.
	    	tcpSocket.shutdownInput();
	    	tcpSocket.shutdownOutput();
		} finally {
			try {
				tcpSocket.close();
			} finally {
				tcpSocket = null;
				messenger = null;
			}
		}
    }

    /**
    * Set the default destination TCP port number (normally
    * 502) to be used by default for all subsequently created sockets.
    * @param portNo TCP port number to be used by default for all
    * subsequently created sockets
    */
    public synchronized void setPort(int portNo)
    {
        logger.println("Set port", portNo);
        ensureClosed();
        // Throws while a connection is open. The port must lie in 0 to 65535.
        if (portNo >= 0  &&  portNo <= 65535)
            this.portNo = portNo;
        else
            throw new IllegalArgumentException("Invalid port number");
    }

    /**
    * @return default TCP port number to be used by protocol
    * when a connection to the server is created.
    * @see #setPort
    */
    public synchronized int getPort()
    {
        return portNo;
    }

    /**
     * Check if the connection is opened or closed.
     * @return <code>true</code> if connection is opened. <code>false</code> if connection is closed.
     */
    public boolean isOpen()
    {
		// This check has a side effect: a socket that is closed or no longer connected is dropped
		// here. After that, openProtocol and setPort treat the protocol as closed, while the
		// messenger is left in place.
		if (tcpSocket == null)
			return false;

		if (tcpSocket.isConnected() && !tcpSocket.isClosed())
			return true;
		
		// If socket not closed but not connected either, then close it now
		// (this will likely happen when slave device gets disconnected for
		//  some reason and no polling takes place immediately)
		tcpSocket = null;
		
		return false;
    }

    /**
     * Sometimes we run into a problem with the TCP connection, for example if
     * the remote device restarted, then IOExceptions will occur over and over.
     * To force the plumbing to get fixed, we take down the connection and
     * resetablish a new one to the same destination as the original.
     *
     * @exception IOException if the connection cannot be refreshed.
     */
    protected synchronized void refreshConnection()
        throws IOException
    {
        // The address is read before closeProtocol clears the socket. The reconnect uses the
        // numeric address and the current portNo.
        InetAddress destination = tcpSocket.getInetAddress();

        logger.println("Refresh connection");
        closeProtocol();
        openProtocol(destination.getHostAddress());
    }

    /**
    * Deliver request frame, wait for reply and store reply's data in
    * application array <code>rcvDataArr</code>. Call either
    * <code>transceiveMessage(address, function, sendDataArr,  sendDataLen, rcvDataArr, rcvDataLen)</code> or
    * <code>transceiveMessage(address, function, sendDataArr, sendDataLen, rcvDataArr)</code>,
    * depending on the value of <code>rcvDataLen</code>.
    * @param address Modbus slave address of the server.
    * @param function Modbus function code.
    * @param sendDataArr data to be sent to the server.
    * @param sendDataLen number of data bytes to send.
    * @param rcvDataArr Application's array in which to store data returned
    * by the server.
    * @param rcvDataLen the number of data bytes expected.
    * @exception IOException in case of connection failure.
    * @exception BusProtocolException in case of errors in the Modbus
    * protocol.
    * @return number of bytes stored in application's data array.
    */
    protected int deliverMessage(
            int address,
            int function,
            byte[] sendDataArr,
            int sendDataLen,
            byte[] rcvDataArr,
            int rcvDataLen)
        throws IOException, BusProtocolException
    {
        // A positive rcvDataLen asks for exactly that many data bytes, and zero or less uses the
        // overload without a length. Up to retryCnt + 1 attempts are made. Socket errors,
        // interrupted I/O, invalid frames and timeouts each reconnect before the retry decision,
        // so even the final failure leaves a new connection. Other exceptions end the call without
        // reconnecting. If reconnecting fails, its IOException replaces the one caught.
        int retriesLeft = retryCnt;

        // connection must exist before this method gets called
        ensureOpen();

        for (;;) {
            try {
                if (rcvDataLen > 0)
                    return messenger.transceiveMessage(address, function, sendDataArr,  sendDataLen, rcvDataArr, rcvDataLen);
                else
                    return messenger.transceiveMessage(address, function, sendDataArr, sendDataLen, rcvDataArr);
            } catch (SocketException ex) {
                refreshConnection();
                if (retriesLeft > 0)
                    logger.println("Retrying...");
                else
                    throw ex;
            } catch (InterruptedIOException ex) {
                refreshConnection();
                if (retriesLeft > 0)
                    logger.println("Retrying...");
                else
                    throw ex;
            } catch (InvalidFrameException ex) {
                refreshConnection();
                if (retriesLeft > 0)
                    logger.println("Retrying...");
                else
                    throw ex;
            } catch (ReplyTimeoutException ex) {
                refreshConnection();
                if (retriesLeft > 0)
                    logger.println("Retrying...");
                else
                    throw ex;
            }
            retriesLeft--;
        }
    }

    /**
     * Receives a response from the specified Modbus slave and then stores it into the application's data array.
    * @param address Modbus slave address of the server.
    * @param function Modbus function code.
     * @param rcvDataArr Application's array in which to store data returned by the server.
     * @param rcvDataLen the number of data bytes expected.
    * @return number of bytes stored in the data array.
    * @exception IOException in case a timeout expires.
     * @exception BusProtocolException in case of errors in the Modbus protocol.
     * @see com.obdavan.fieldtalk.MbusMasterFunctions#receiveMessage(int, int, byte[], int)
    */
    protected int receiveMessage(int address, int function, byte[] rcvDataArr, int rcvDataLen)
            throws IOException, BusProtocolException
    {
        // Uses the same length choice and retry policy as deliverMessage, for a reply read without
        // sending a request first.
        int retriesLeft = retryCnt;

        // connection must exist before this method gets called
        ensureOpen();

        for (;;) {
            try {
                if (rcvDataLen > 0)
                    return messenger.receiveMessage(address, function, rcvDataArr, rcvDataLen);
                else
                    return messenger.receiveMessage(address, function, rcvDataArr);
            } catch (SocketException ex) {
                refreshConnection();
                if (retriesLeft > 0)
                    logger.println("Retrying...");
                else
                    throw ex;
            } catch (InterruptedIOException ex) {
                refreshConnection();
                if (retriesLeft > 0)
                    logger.println("Retrying...");
                else
                    throw ex;
            } catch (InvalidFrameException ex) {
                refreshConnection();
                if (retriesLeft > 0)
                    logger.println("Retrying...");
                else
                    throw ex;
            } catch (ReplyTimeoutException ex) {
                refreshConnection();
                if (retriesLeft > 0)
                    logger.println("Retrying...");
                else
                    throw ex;
            }
            retriesLeft--;
        }
    }


   /**
    * Check to see that the connection is open before an I/O attempt. Throw
    * <code>IllegalStateException</code> if not.
    *
    * @exception IllegalStateException signals an attempt to access an already
    * closed connection
    */
    protected void ensureOpen() throws IllegalStateException
    {
        // Besides a missing socket, a socket that is closed or disconnected is dropped here and
        // reported as closed.
        if (tcpSocket == null)
			throw new IllegalStateException("Connection is closed");

		if (tcpSocket.isClosed() || !tcpSocket.isConnected())
		{
			tcpSocket = null;
			throw new IllegalStateException("Connection is closed");
		}
	}

    /**
    * Check to see that the connection is closed before a 'set...' operation is
    * executed. Throw <code>IllegalStateException</code> if not.
    *
    * @exception IllegalStateException signals an attempt to execute a 'set...' operation
    * on an open connection
    */
    protected void ensureClosed() throws IllegalStateException
    {
        if (tcpSocket != null) 
			throw new IllegalStateException("Connection is open");
	}


/* Sends an ASCII command to an Adam device via Modbus/TCP registers and
   returns the ASCII reply.
*/

	public String adamSendReceiveAsciiCmd( String commandStr ) throws IOException, BusProtocolException
	{
		// Holds the 5-byte register header and the command bytes. The command with CR, padded
		// to even, is limited to 254 bytes, so at most 259 bytes are used.
		byte myBufferArr[] = new byte[263];

		logger.println("adamSendReceiveAsciiCmd send " + commandStr);

		// construct command message
		int i;
		int charCnt = commandStr.length();
		// The command must have 1 to 255 characters, and with CR and padding its byte count must
		// fit the single count byte.
		if (charCnt > 255  ||  charCnt == 0) {
			throw new IllegalArgumentException("Command string invalid");
		}
		for (i = 0; i < charCnt; i++) {
			// Each char keeps only its low 8 bits.
			myBufferArr[5 + i] = (byte)commandStr.charAt(i);
		}
		// The command is always sent ending in CR, which is added when missing.
		if (commandStr.charAt(charCnt-1) != '\r') {
			myBufferArr[5 + charCnt] = (byte)'\r';
			charCnt++;
		}
		// Registers are 16 bits wide, so an odd byte count gets a zero pad byte. For example,
		// "$01M" is 4 characters, 5 with CR, padded to 6 bytes in 3 registers.
		if ( charCnt % 2 != 0) {
			myBufferArr[5 + charCnt] = (byte)0;
			charCnt++;
		}
		if (charCnt > 255) {
			throw new IllegalArgumentException("Command string invalid");
		}

		// start register 0x270F, register count and byte count
		myBufferArr[0] = (byte)0x27;
		myBufferArr[1] = (byte)0x0f;
		// The register count is charCnt / 2, high byte first, followed by the byte count.
		myBufferArr[2] = (byte)(charCnt / 2 >> 8);
		myBufferArr[3] = (byte)(charCnt / 2 & 0xff);
		myBufferArr[4] = (byte)charCnt;

		// Write-multiple-registers to unit 1. Its 4-byte reply is written back into the same
		// buffer.
		deliverMessage(1, 0x0010, myBufferArr, 5 + charCnt, myBufferArr, 4);

		// start register 0x270F and register count for reading the reply
		myBufferArr[0] = (byte)0x27;
		myBufferArr[1] = (byte)0x0f;
		myBufferArr[2] = (byte)0;
		// Reads 0x28 (40) registers from the same start register. deliverMessage is given a
		// receive length of 1, and the reply text is then read straight from the messenger's input
		// stream.
		myBufferArr[3] = (byte)0x28;

		deliverMessage(1, 0x0003, myBufferArr, 4, myBufferArr, 1);
		
		// read response
		int nBytesRcvd = messenger.inpStream.read(myBufferArr, 0, 255);
		// An empty read is reported as a reply timeout.
		if (nBytesRcvd <= 0) throw new ReplyTimeoutException();
		
		// convert to string (up to but not including terminating \r or NULL)
		int i1;
		// The text ends at the first NUL or CR, or where the read data ends. Neither terminator is
		// returned.
		for (i1=0; i1<nBytesRcvd; i1++) {
			if (myBufferArr[i1] == 0  ||  myBufferArr[i1] == '\r') {
				break;
			}
		}
		// Bytes are decoded with the platform default charset.
		String commandResult = new String(myBufferArr, 0, i1);

		return commandResult;
	}
	
}
