/*
 * Runs an HSMS link over a socket and controls when data messages may flow. establishConnection
 * opens the socket, which getCommunication creates lazily, and starts T7. If configured, it also
 * sends a select request guarded by T6. The socket calls dataReceived with framed bytes; that
 * method parses the header, rejects a nonzero PType and dispatches on SType. A select request or
 * select response sets _selected, stops T7, notifies the listener and starts periodic link tests.
 * Timeouts, separate, deselect and socket exceptions call reconnect. Outgoing frames are a 4-byte
 * big-endian length followed by header and content, and starting and stopping T6 share one
 * monitor.
 */
package de.melletor.zsecs.hsms;

import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.AbstractSecsConnection;
import de.melletor.zsecs.CompletiveMessage;
import de.melletor.zsecs.CompletiveMessageHeader;
import de.melletor.zsecs.ISocketCommunication;
import de.melletor.zsecs.IncomingDataListener;
import de.melletor.zsecs.SecsException;
import de.melletor.zsecs.SecsHeader;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.SocketConnection;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.message.StreamFunctionLogger;
import de.melletor.zsecs.timer.LinkTestTimerTask;
import de.melletor.zsecs.timer.T6TimerTask;
import de.melletor.zsecs.timer.T7TimerTask;
import de.melletor.zsecs.util.ByteArray;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.apache.commons.logging.Log;

/**
 * This is the HSMS implementation of a SECS connection.
 * All communication logic to an remote device is implemented here.
 */
public class HsmsConnection extends AbstractSecsConnection<HsmsConnectionConfig, ISocketCommunication>
implements T6TimerTask.T6TimeoutListener, T7TimerTask.T7TimeoutListener,
        LinkTestTimerTask.LinkTestEventListener, IncomingDataListener {

    /**
     * Set true only by the two select handlers. Cleared by close, separate, deselect request and
     * deselect response. It is volatile so sendDataMessage and the receive path see changes
     * without taking the object lock.
     */
    private volatile boolean _selected;

    /**
     * Sending a request and starting its T6 timer happen under this lock, and the response
     * handlers stop T6 under it too. A fast response therefore cannot stop the timer before it has
     * been started.
     */
    private final Object _t6Monitor = new Object(); 

    /**
     * Constructor creates a new Connection but doesn't connect.
     * @param name
     * @param config
     */
    public HsmsConnection(String name, HsmsConnectionConfig config) {
        super(name, config);
    }


    @Override
	protected synchronized void establishConnection(int timeout) throws SecsException {
        getLog().info(getName()+" open "+getConfig().getHsmsProtocol()+" connection");
        // The request handler is started before the socket opens. If a passive open fails, the
        // handler is stopped again and a SecsException is thrown. If an active open fails, the
        // failure is only logged and the method goes on, and the select step below then runs only
        // if isConnected reports true.
        if (!isOpen()) {
            startRequestHandler();
            try {
                getCommunication().open(timeout);
                getLog().info(getName()+": Opened Connection. Mode="+ getConfig().getConnectionMode());
            } catch (IOException e) {
                if (getConfig().isModeActive()) {
                    getLog().info(getName()+": Cannot connect to: "+
                            getConfig().getRemoteIPAdr()+":"+getConfig().getRemotePort()+". "+e.getMessage());
                    getLog().trace("Cannot connect: ",e);
                } else if (getConfig().isModePassive()) {
                    ErrorManager.handleError(e, this);
                    stopRequestHandler();
                    throw new SecsException(e.getMessage());
                }
            }
        } else {
        	getLog().info(getName() + ": Connection is already open!");
        }

        // T7 bounds how long a connected link may stay unselected; when it expires,
        // t7TimeoutOccurred reconnects. Only when getSelectRequest is true does this side send the
        // select request itself.
        if (!_selected && getCommunication().isConnected()) {
            _timeOutHandler.startT7Timer(getConfig().getT7Timeout(),this);
            if (getConfig().getSelectRequest()) {
                synchronized(getT6Monitor()) {
                	getLog().info(getName()+": Start Select procedure");
                    HsmsMsgHeader selectReq = HsmsHeaderFactory.getSelectReq();
                    sendControlMessage(selectReq);
                    _timeOutHandler.startT6Timer(getConfig().getT6Timeout(), this, "Select "+selectReq.getSystemBytes());
                }
            }
        }
    }

    @Override
	protected ISocketCommunication getCommunication() {
        // The SocketConnection is created on first use with this object as its listener, so
        // dataReceived and exceptionOccurred calls come back here. Later calls return the same
        // instance.
        if (super.getCommunication()==null) {
            setCommunication(new SocketConnection(getName(),getConfig(),this));
            getLog().info(getCommunication().toString());
        }
        return super.getCommunication();
    }

    @Override
	protected synchronized void close() {
    	getLog().info(getName() + " close connection");
        // Selected and SS: send separate, clear the flag and close the socket. Selected and GSA:
        // send deselect and clear the flag without closing the socket here. Open but not selected:
        // close the socket. Not open: only clear the flag. Every path then stops the request
        // handler, T5 and the link test task, and notifies the listener.
        if (isOpen()) {
            if (_selected) {
                if (getConfig().isHsmsSSProtocol()) {
                    // Separate goes out before the socket is closed, so it is sent over a
                    // still-open link.
                    sendControlMessage(HsmsHeaderFactory.getSeparateReq());
                    _selected = false;
                    getCommunication().close();
                } else { // must be HSMS GSA Protocol
                    sendControlMessage(HsmsHeaderFactory.getDeSelectReq());
                    _selected = false;
                }
            } else { // disconnect not Selected
                getCommunication().close();
            }
        } else { // connection is not open
            _selected = false;
        }
        stopRequestHandler();
        _timeOutHandler.stopT5Timer();
        _timeOutHandler.stopLinkTestTask();
        if (getConnectionListener()!=null) {
            getConnectionListener().connectionClosed();
        }
    }

    /**
     * Send a Control Message based on the HsmsMsgHeader given.
     * @param header HsmsMsgHeader
     */
    public void sendControlMessage(HsmsMsgHeader header) {
        // An IOException is printed and not passed to the caller. A reconnect follows only while
        // isEnabled is true.
        try {
        	getLog().debug(getName()+": Send Control Message SType="+header.getSType()
        			+" SystemBytes="+header.getSystemBytes());
            getCommunication().send(getByteArrayToSend(header.convertToByteArray()));
        } catch (IOException e) {
            e.printStackTrace();
            if (isEnabled()) {
                reconnect();
            }
        }
    }

    /**
     * Send a {@link SecsMessage} according to the header type 
     *
     * @param msg {@link SecsMessage} Message to be sent
     * @throws SecsException 
     */
    @Override
	public SecsMessage sendDataMessage(SecsMessage msg) throws SecsException {

        // Data messages are refused until a select handshake has succeeded.
        if (!_selected) {
            throw new SecsException("HSMS not connected!");
        }
        return super.sendDataMessage(msg);
    }

    @Override
	protected CompletiveMessageHeader createHeaderForSending(SecsHeader header) {
        return HsmsHeaderFactory.getDataMessageHeader(
                getDeviceIdForSending(header), header);
    }

    /**
     * Create the byte array for sending a message. The calculation of the
     * message length will be done here.
     * @param headerData byte[] of HSMS header
     * @param contentData byte[] of secs content
     * @return byte[] Message to send
     */
    byte[] getByteArrayToSend(byte[] headerData, byte[] contentData) {
        // The length counts header plus content but not the four length bytes themselves. For
        // example, a 10-byte header with 6 content bytes gives length 16, written as 00 00 00 10,
        // and a 20-byte frame.
        byte[] lengthBytes = calcLengthBytes(headerData.length+contentData.length);
        return ByteArray.merge(lengthBytes, headerData, contentData);
    }

    /**
     * Creates the byte array given as header plus the length bytes.
     * @param headerData byte[] of control message
     * @return byte[] Message ready to send
     */
    protected byte[] getByteArrayToSend(byte[] headerData) {
        byte[] lengthBytes = calcLengthBytes(headerData.length);
        return ByteArray.merge(lengthBytes, headerData);
    }

    /**
     * Calculate the bytes to get the length of the message.
     * @param dataLength Length of message without the length bytes
     * @return byte[] length bytes
     */
    protected byte[] calcLengthBytes(final int dataLength) {
        // Big-endian, most significant byte first. For example, 300 (0x12C) becomes 00 00 01 2C.
        byte[] lenghtBytes = new byte[4];
        lenghtBytes[0] = (byte)((dataLength>>24)&0xff);
        lenghtBytes[1] = (byte)((dataLength>>16)&0xff);
        lenghtBytes[2] = (byte)((dataLength>> 8)&0xff);
        lenghtBytes[3] = (byte)((dataLength>> 0)&0xff);
        return lenghtBytes;
    }

    /**
     * Dataevent is triggered by the {@link ISocketCommunication} after it received complete data
     *
     * @param msg byte[] with message data received
     */
    @Override
	public void dataReceived(final byte[] msg) {
        try {
            long time = System.currentTimeMillis();

            // A null frame, or one shorter than a header, is logged and dropped without any reply.
            if (msg==null) {
                getLog().error(getName()+": Received message is null.");
                return;
            }
            if (msg.length < HsmsMsgHeader.HEADER_SIZE) {
                getLog().error(getName()+": Invalid header received. Length = "+msg.length);
                return;
            }

            // msg is treated as starting directly with the header, so the length bytes are not
            // part of it.
            HsmsMsgHeader header = new HsmsMsgHeader(ByteArray.subArray(msg, 0, HsmsMsgHeader.HEADER_SIZE));
            // A nonzero PType gets a reject with reason byte 0x02 that echoes the PType, and
            // nothing else is handled.
            if (header.getPType()!=0) {
                sendControlMessage(HsmsHeaderFactory.getRejectReq(header.getSystemBytes(),
                    getDeviceIdForSending(header), (byte)0x02, header.getPType()));
                return;
            }
            // SType 8 and values above 9 fall to default and get a reject. A data message that is
            // refused returns early, which skips the timing trace.
            switch (header.getSType()) {
                case 0 : // data message
                         if (!handleDataMessage(header, msg)) return;
                         break;
                case 1 : handleSelectRequest(header); break;
                case 2 : handleSelectResponse(header); break;
                case 3 : handleDeselectRequest(header); break;
                case 4 : handleDeselectResponse(header); break;
                case 5 : handleLinktestRequest(header); break;
                case 6 : handleLinktestResponse(header); break;
                case 7 : handleRejectRequest(header); break;
                case 9 : handleSeparateRequest(header); break;
                default : handleInvalidSType(header); break;
            }
            getLog().trace("MESSAGE creation: "+(System.currentTimeMillis()-time)+" [ms]");
        } catch (SecsException e) {
            ErrorManager.handleError(e, this);
            getLog().error(getName()+": Invalid message or error during send of reply message.");
        }
    }

    /**
     * ExceptionEvent is triggered by the {@link ISocketCommunication}.
     * Logs the exception and initializes the reconnect.
     *
     * @param e Exception
     */
    @Override
	public void exceptionOccurred(final Exception e) {
        // Unlike sendControlMessage, this reconnects without checking isEnabled.
        getLog().info(getName()+": Socket exception occurred "+e.getMessage());
        reconnect();
    }

    private boolean handleDataMessage(HsmsMsgHeader header, byte[] msg) throws SecsException {
    	getLog().info(getName()+": Received data message "+header.getStream()+" "+header.getFunction());
        // Data that arrives before selection is rejected with reason byte 4 echoing the SType.
        // Returning false tells dataReceived to skip its trace.
        if (!_selected) {
        	getLog().error(getName()+": not selected!");
            sendControlMessage(HsmsHeaderFactory.
                    getRejectReq(header.getSystemBytes(),getDeviceIdForSending(header), (byte) 4, header.getSType()));
            return false;
        }
 
        
        // The bytes after the header are decoded into one data item using the configured encoding.
        ByteBuffer byteBuffer = ByteBuffer.wrap(ByteArray.subArray(msg, HsmsMsgHeader.HEADER_SIZE));
        SecsComponent<?> dataItem = SecsDataItem.createDataItem(byteBuffer, getConfig().getEncoding());
        
        SecsMessage secsMsg = new SecsMessage(header, dataItem);
        Log messageLogger = StreamFunctionLogger.getLog(secsMsg);
        // The SML text is built only when debug logging is on for this stream and function, and it
        // is cut to smlLoggingLimit.
        if (messageLogger.isDebugEnabled()) {
            messageLogger.debug(getName()+": "+
            		secsMsg.getLimitedSML(getConfig().getSmlLoggingLimit()));
        }
        if (header.isReply()) {
            handleReplyMessage(secsMsg);
        } else {
            handleRequestMessage(secsMsg);
        }
        return true;
    }
    
    /**
     * A reject is only logged; no state changes and no timer stops.
     */
    private void handleRejectRequest(CompletiveMessageHeader header) {
    	getLog().info(getName()+": Received reject request "+header.getStream()+" "+header.getFunction());
    }


    /**
     * Separate, like a deselect response below, clears the selection and reconnects.
     */
    private void handleSeparateRequest(CompletiveMessageHeader header) {
    	getLog().info(getName()+": Received separate request "+header.getStream()+" "+header.getFunction());
        _selected = false;
        reconnect();
    }

    private void handleDeselectResponse(CompletiveMessageHeader header) {
    	getLog().info(getName()+": Deselect response "+header.getStream()+" "+header.getFunction());
        _selected = false;
        reconnect();
    }

    private void handleInvalidSType(HsmsMsgHeader header) {
    	getLog().warn(getName()+": Received invalid SType "+header.getStream()+" "+header.getFunction());
        // Reason byte 1, echoing the SType received.
        sendControlMessage(HsmsHeaderFactory.getRejectReq(header.getSystemBytes(),getDeviceIdForSending(header), (byte) 1, header.getSType()));
    }

    private void handleLinktestResponse(CompletiveMessageHeader header) {
    	getLog().debug(getName()+": Received linktest response "+header.getStream()+" "+header.getFunction());
        // stop Timer T6
        synchronized(getT6Monitor()) {
            _timeOutHandler.stopT6Timer();
        }
    }

    private void handleLinktestRequest(CompletiveMessageHeader header) {
    	getLog().debug(getName()+": Received linktest request "+header.getStream()+" "+header.getFunction());
        // The response reuses the request's system bytes, so the peer can pair it with its
        // request.
        sendControlMessage(HsmsHeaderFactory.getLinkTestRes(header.getSystemBytes()));
    }

    private void handleDeselectRequest(CompletiveMessageHeader header) {
    	getLog().info(getName()+": Deselect request "+header.getStream()+" "+header.getFunction());
        // The status is 1 when not selected and 0 after clearing the selection; a reconnect
        // follows in both cases.
        if (!_selected) {
            sendControlMessage(HsmsHeaderFactory.getDeSelectRes(1, header.getSystemBytes()));
        } else {
            _selected = false;
            sendControlMessage(HsmsHeaderFactory.getDeSelectRes(0, header.getSystemBytes()));
        }
        reconnect();
    }

    private void handleSelectResponse(CompletiveMessageHeader header) {
        synchronized(getT6Monitor()) {
        	getLog().info(getName()+": Received select response "+header.getStream()+" "+header.getFunction());
            _timeOutHandler.stopT6Timer();
        }

        _timeOutHandler.stopT7Timer();
        _selected = true;
        if (getConnectionListener()!=null) {
            getConnectionListener().connectionEstablished();
        }
        _timeOutHandler.startLinkTestTask(getConfig().getLinktestInterval(),this);
    }

    /**
     * Each select request is accepted with status 0, whatever the current state. Afterwards, as
     * for a select response, T7 is stopped, the listener is notified and link tests start.
     */
    private void handleSelectRequest(CompletiveMessageHeader header) {
    	getLog().info(getName()+": Received select "+header.getStream()+" "+header.getFunction());
        _timeOutHandler.stopT7Timer();
        sendControlMessage(HsmsHeaderFactory.getSelectRes(0,header.getSystemBytes()));
        _selected = true;
        if (getConnectionListener()!=null) {
            getConnectionListener().connectionEstablished();
        }
        _timeOutHandler.startLinkTestTask(getConfig().getLinktestInterval(),this);
    }

    public Object getT6Monitor() {
        return _t6Monitor;
    }

    @Override
    protected void sendMessage(CompletiveMessage msg) throws SecsException {
        // Data frames use the same length framing, with the content encoded by the configured
        // encoding. Unlike control messages, a send IOException reaches the caller, wrapped in a
        // SecsException.
        byte[] byteArrayToSend = getByteArrayToSend(msg.getHeaderData().convertToByteArray(),
                msg.getContentAsBinary(getConfig().getEncoding()));
        getLog().debug(getName()+": Send Data Message "+msg.getTransactionId());
        Log messageLogger = StreamFunctionLogger.getLog(msg);
        if (messageLogger.isDebugEnabled()) {
            messageLogger.debug(getName()+": "+
                msg.getLimitedSML(getConfig().getSmlLoggingLimit()));
        }
        try {
        	getCommunication().send(byteArrayToSend);
        } catch (IOException e) {
            throw new SecsException("Message send failure",e);
        }
    }

    
    @Override
	public void t6TimeoutOccurred() {
        // Both T6 and T7 expiry lead straight to reconnect.
        reconnect();
    }

    
    @Override
	public void t7TimeoutOccurred() {
        reconnect();
    }

    
    @Override
	public void linkTestEventOccurred() {
        // Each tick sends a new link test request whose T6 label carries its system bytes. A link
        // test response stops T6; if none arrives in time, t6TimeoutOccurred reconnects.
        synchronized(getT6Monitor()) {
            HsmsMsgHeader linkTestReq = HsmsHeaderFactory.getLinkTestReq();
            sendControlMessage(linkTestReq);
            _timeOutHandler.startT6Timer(getConfig().getT6Timeout(), this,"LinkTest "+linkTestReq.getSystemBytes());
        }
    }


}
