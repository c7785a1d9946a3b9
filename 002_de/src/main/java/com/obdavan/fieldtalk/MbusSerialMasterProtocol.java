package com.obdavan.fieldtalk;

import java.io.IOException;
import java.util.Enumeration;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

/**
 * Modbus Protocol implementation (master procotol)
 * over serial lines (both RTU and ASCII).
 */
public abstract class MbusSerialMasterProtocol extends MbusMasterFunctions
{
//
// Convenience Constants
//
	/** Number of data bits for serial comm: 7 */
	public static final int DATABITS_7 = 7;
	/** Number of data bits for serial comm: 8 */
	public static final int DATABITS_8 = 8;
	/** Number of stop bits for serial comm: 1 */
	public static final int STOPBITS_1 = 1;
	/** Number of stop bits for serial comm: 2 */
	public static final int STOPBITS_2 = 2;
	/** Number of stop bits for serial comm: 1.5 */
	public static final int STOPBITS_1_5 = 3;
	/** Parity for serial comm: none */
	public static final int PARITY_NONE = 0;
	/** Parity for serial comm: odd */
	public static final int PARITY_ODD = 1;
	/** Parity for serial comm: even */
	public static final int PARITY_EVEN = 2;
	/** Parity for serial comm: mark */
	public static final int PARITY_MARK = 3;
	/** Parity for serial comm: space */
	public static final int PARITY_SPACE = 4;

	/** Reference to COM object */
	protected SerialPort serialPort;

	/** Default constructor */
	public MbusSerialMasterProtocol() {
		super();
	}
	/** Constructor for superclass */
	protected MbusSerialMasterProtocol(int param) {
		super(param);
	}

//
// Opening and Closing
//
	/**
	 * Opens and initializes the communication port <code>commPortId</code>.
	 * @param commPortId comm port Id.
	 * @param baudRate comm port baud rate.
	 * @param dataBits number of data bits.
	 * @param stopBits number of stop bits.
	 * @param parity parity setting.
	 * @throws IOException if the port is not found.
	 * @throws PortInUseException if the port is already used by another program.
	 * @throws UnsupportedCommOperationException if a requested operation is not supported.
	 */
    public synchronized void openProtocol(String commPortId, int baudRate, int dataBits, int stopBits, int parity)
            throws IOException, UnsupportedCommOperationException, PortInUseException
    {
		logger.println("Open protocol: " + commPortId + ", " + baudRate + ", " + dataBits + ", " + stopBits + ", " + parity);
        logger.println("Configuration", timeOut, pollDelay, retryCnt);

        // Only values equal to SerialPort.DATABITS_7 or DATABITS_8 are accepted. The check runs
        // before any open port is closed, so a bad value leaves the current connection in place.
        if (   (dataBits != SerialPort.DATABITS_7)
            && (dataBits != SerialPort.DATABITS_8) ) {
            throw new IllegalArgumentException("Protocol needs 7 or 8 databits");
        }
		if (isOpen()) {
            closeProtocol();
        }

        // Find and open serial port with the configured name.
        boolean isPortFound = false;
        CommPortIdentifier p;
        // The first serial-type port whose name equals commPortId exactly is opened. open waits up
        // to timeOut ms for another owner to release it.
        Enumeration portList = CommPortIdentifier.getPortIdentifiers();
        while (portList.hasMoreElements()) {
            p = (CommPortIdentifier) portList.nextElement();
            if (p.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                if (p.getName().equals(commPortId)) {
                	isPortFound = true;
                	try {
                		serialPort = (SerialPort) p.open("FieldTalk Modbus Master Protocol", this.timeOut);
                	}
                	catch (PortInUseException piuex) {
                		logger.println(piuex.toString());
                		throw piuex;
                	}
                	break;
               }
            }
        }

        // Also reached when a port of that name exists but is not a serial port.
        if (!isPortFound) {
            IOException pnfe = new IOException("Port not found: " + commPortId);
            logger.println(pnfe.toString());
            throw pnfe;
        }

        // If the port rejects these settings it is closed again, so a failed open does not keep
        // the port owned.
        try {
        	serialPort.setSerialPortParams(baudRate, dataBits, stopBits, parity);
        	serialPort.disableReceiveFraming();
        	serialPort.disableReceiveThreshold();
        	// Reads return after at most timeOut ms even when nothing arrived. The messaging layer
        	// reports such an empty read as a reply timeout.
        	serialPort.enableReceiveTimeout(timeOut);
        } catch (UnsupportedCommOperationException ex) {
        	logger.println(ex.toString());
        	closeProtocol();
        	throw ex;
        }
		
		// Flow control that cannot be switched off is only logged, and the port stays open.
		try {
			serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
		} catch (UnsupportedCommOperationException e) {
			logger.println(e.toString());
		}
    }


    /**
    * Close port.
    * @throws IOException if a communication protocol error occurs.
    */
    public synchronized void closeProtocol() throws IOException
    {
        logger.println("Close protocol");

        // Closing an already closed port does nothing.
        if (serialPort == null) return;
        try {
			serialPort.close();
		} finally {
			// Cleared even if close throws, so the protocol counts as closed afterwards.
			serialPort = null;
			messenger = null;
		}
	}


   /**
    * Check if the connection is opened or closed.
    * @return <code>true</code> if connection is opened. <code>false</code> if connection is closed.
    */
    public boolean isOpen() {
		// Open means a port object is held; the line itself is not checked.
		return (serialPort != null);
    }


//
// Transmitting and receiving
//
	/**
     * Deliver a request frame, wait for reply and store reply's data in application's array.
     * @param address Modbus slave address of the server.
     * @param function Modbus function code.
     * @param sendDataArr data to be sent to the server.
     * @param sendDataLen number of data bytes to send.
     * @param rcvDataArr application array in which to store data returned by the server.
     * @param rcvDataLen max number of data bytes to receive.
     * @throws IOException if a communication error occurs or receive timeout expires.
     * @throws BusProtocolException if response frame cannot be parsed.
     * @return number of bytes stored in the application's data array.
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
		// Allows up to retryCnt + 1 attempts, all on the same open port. Checksum errors, invalid
		// frames and reply timeouts are retried, and any other exception ends the call at once.
		int retriesLeft = retryCnt;

		// serial port must be open before this method gets called
		ensureOpen();

		for (;;) {
			try {
				return messenger.transceiveMessage(address, function, sendDataArr, sendDataLen, rcvDataArr, rcvDataLen);
			} catch (ChecksumException ex) {
				if (retriesLeft > 0)
					logger.println("Retrying...");
				else
					throw ex;
			} catch (InvalidFrameException ex) {
				if (retriesLeft > 0)
					logger.println("Retrying...");
				else
					throw ex;
			} catch (ReplyTimeoutException ex) {
				if (retriesLeft > 0)
					logger.println("Retrying...");
				else
					throw ex;
			} 
			retriesLeft--;
		}
    }
    
    @Override
    protected int receiveMessage(int address, int function, byte[] rcvDataArr, int rcvDataLen) throws IOException,
            BusProtocolException {
        return 0;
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
        if (serialPort == null) 
			throw new IllegalStateException("Serial port not open");
    }

    /**
      * Check to see that the connection is closed before a set operation is
      * attempted. Throw <code>IllegalStateException</code> if not.
      *
      * @exception IllegalStateException signals an attempt to set a property on an
      * open connection
      */
    protected void ensureClosed() throws IllegalStateException
    {
        if (serialPort != null) 
			throw new IllegalStateException("Serial port not closed");
    }
}
