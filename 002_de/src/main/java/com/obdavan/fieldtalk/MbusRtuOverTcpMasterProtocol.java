package com.obdavan.fieldtalk;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
* Implements the Modbus Protocol (master side) over a TCP connection.
*/
public class MbusRtuOverTcpMasterProtocol extends MbusMasterFunctions {
    public MbusRtuOverTcpMasterProtocol()
    {
    }

    /**
     * Default port for RTU over TCP. setPort only accepts a new value while no socket is open.
     */
    protected int portNo = 1100;
    protected Socket tcpSocket;

    /**
     * Opens a connection to the server at <code>serverIPAddr</code>.
     * If a connection is already open when this method is called, 
     * then it is closed and reopened.
     * @param serverIPAddr either an IP address string using dot notation 
     * or a host name that can be resolved to an IP address.
     * @throws IOException connection failure.
     */
    public synchronized void openProtocol(String serverIPAddr)
            throws IOException {
        logger.println("Open connection: " + serverIPAddr);
        logger.println("Configuration", timeOut, pollDelay, retryCnt);

        // An open connection is closed first, so a second call replaces the connection.
        if (isOpen()) {
            closeProtocol();
        }
        try {
       	    // construct socket w/o timeout first, the timeout is then applied on connect
       	    try {
       	        // The socket is created unconnected so that connect can be limited to timeOut ms.
       	        // Where the timed connect cannot be found or called, the plain constructor
       	        // connects without that limit.
       	        tcpSocket = new Socket();
            
				// use reflection to call connect method with timeout, if it's available
				Method connectMethod = Socket.class.getMethod("connect", new Class[]{SocketAddress.class, int.class});
				connectMethod.invoke(tcpSocket, new Object[]{new InetSocketAddress(serverIPAddr, portNo), new Integer(timeOut)});
				
            } catch (InvocationTargetException e) { 
                // The exception thrown by connect is rethrown unwrapped, so callers see the
                // IOException itself.
                throw (IOException) e.getTargetException(); 
            } catch (NoSuchMethodException e) { 
				tcpSocket = new Socket(serverIPAddr, portNo);
            } catch (IllegalAccessException e) { 
				tcpSocket = new Socket(serverIPAddr, portNo);
            }
        } 
        catch (IOException ex) {
            logger.println(ex.toString());
            closeProtocol();
            throw ex;
        }

        // Options are set only once the connection exists. Any failure here closes the socket
        // again, so no half-set-up connection stays open.
        try {
            // use non-Nagle algorithm, i.e. send packets as soon as possible
            tcpSocket.setTcpNoDelay(true);

            // shutdown output immediately after calling close()
            tcpSocket.setSoLinger(false, 0);

            // response timeout
            tcpSocket.setSoTimeout(timeOut);

            // A frame silence of 0 makes each pre-send drain round wait zero ms, but pending input
            // is still discarded.
            messenger = new MbusRtuMessaging(tcpSocket.getInputStream(), tcpSocket.getOutputStream(), timeOut, 
                    pollDelay, 0);
        } catch (IOException ex) {
            logger.println(ex.toString());
            closeProtocol();
            throw ex;
        }
    }

    /**
     * Close connection.
     * @throws IOException if a communication protocol error occurs.
     */
    public synchronized void closeProtocol() throws IOException  {
        logger.println("Close protocol");

        // Closing an already closed protocol does nothing.
        if (tcpSocket == null) return;
        try {
			tcpSocket.close();
		} finally {
			// Cleared even if close throws, so the protocol always counts as closed afterwards.
			tcpSocket = null;
			messenger = null;
		}
    }

    /**
     * Set default destination TCP port number.
     * @param portNo TCP port number to be used by default for all
     * subsequently created sockets.
     */
    public synchronized void setPort(int portNo) {
        logger.println("Set port", portNo);
        // Throws while a connection is open. The port must lie in 0 to 65535.
        ensureClosed();
        if (portNo >= 0  &&  portNo <= 65535)
            this.portNo = portNo;
        else
            throw new IllegalArgumentException("Invalid port number");
    }

    /**
     * Get TCP port number currently configured as default.
     * @return current default TCP port number.
     */
    public synchronized int getPort() {
        return portNo;
    }

    /**
     * Check if the connection is opened or closed.
     * @return <code>true</code> if  the connection is open.
     */
    public boolean isOpen() {
		// Only checks that a socket object exists, not that the peer is still connected.
		return (tcpSocket != null);
	}

    /**
     * Sometimes we run into a problem with the TCP connection, for example if
     * the remote device restarted, then IOExceptions will occur over and over.
     * To force the plumbing to get fixed, we take down the connection and 
     * resetablish a new one to the same destination as the original.
     * @throws IOException if the connection cannot be refreshed.
     */
    protected synchronized void refreshConnection()
        throws IOException
    {
        // The address is read before closeProtocol clears the socket. The reconnect uses the
        // numeric address and the current portNo, not the host name first given.
        InetAddress destination = tcpSocket.getInetAddress();

        logger.println("Refresh connection");
        closeProtocol();
        openProtocol(destination.getHostAddress());
    }

    /**
     * Transmit a request and receive a reply.
     * @param address Modbus slave address of the server.
     * @param function Modbus function code.
     * @param sendDataArr data to be sent to the server.
     * @param sendDataLen number of data bytes to send.
     * @param rcvDataArr application array in which to store data returned by the server.
     * @param rcvDataLen max number of data bytes to receive.
     * @throws IOException if a communication error occurs or receive timeout expires.
     * @throws BusProtocolException if response frame cannot be parsed.
     * @return number of bytes stored in the application's receive data array.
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
        // Allows up to retryCnt + 1 attempts. Invalid frames and reply timeouts reconnect and
        // retry, and any other exception ends the call at once without reconnecting.
        int retriesLeft = retryCnt;

        // connection must exist before this method gets called
        ensureOpen();

        for (;;) {
            try {
                return messenger.transceiveMessage(address, function, sendDataArr, sendDataLen, rcvDataArr, rcvDataLen);
            } catch (InvalidFrameException ex) {
                // The reconnect happens before the retry decision, so even the last failure leaves
                // a fresh connection. If reconnecting fails, its IOException replaces the one
                // caught.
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
     * This method is not applicable for this protocol.
     * @return undefined
     * @see com.obdavan.fieldtalk.MbusMasterFunctions#receiveMessage(int, int, byte[], int)
     */
    public int receiveMessage(int address, int function, byte[] rcvDataArr, int rcvDataLen)
        throws IOException, BusProtocolException {
        return 0;
    }

    /**
     * Check to see that the connection is open before an I/O attempt. Throw
     * <code>IllegalStateException</code> if not.
     *
     * @exception IllegalStateException signals an attempt to access an already
     * closed connection
     */
    protected void ensureOpen() throws IllegalStateException {
        if (tcpSocket == null) 
			throw new IllegalStateException("Connection is closed");
    }

    /**
      * Check to see that the connection is closed before a set operation is
      * attempted. Throw <code>IllegalStateException</code> if not.
      *
      * @exception IllegalStateException signals an attempt to set a property on an
      * open connection
      */
    protected void ensureClosed() throws IllegalStateException {
        if (tcpSocket != null) 
			throw new IllegalStateException("Connection is open");
    }
}
