/*
 * Client side of a text protocol carried over a SocketConnection. Each frame is a tag, '&', then
 * an SML message string. openSession opens the socket and sends CONNECT. requestMessage sends
 * REQUEST and blocks on _monitor until the MessageHandler thread, which drains incoming frames
 * from _msgQueue, stores a REPLY payload in _replyString and notifies. Incoming REQUEST frames are
 * parsed and handed to the registered message listeners, which answer through sendMessage as a
 * REPLY frame, and DISCONNECT frames are handed to the connection listeners. Connection settings
 * are read from properties in the constructor before the socket is created.
 */
package de.melletor.zsecs;

import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.sml.SmlAsciiParser;
import de.melletor.zsecs.sml.SmlParseException;

import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementierung des Interfaces {@link SecsSession} für die Verwendung mit dem
 * {@link SecsDriverProxy}.
 * 
 */
public class SecsAppProxy implements SecsSession, IncomingDataListener {

    /**
     * Tags written at the start of each outgoing frame; CONNECT and DISCONNECT go out with an
     * empty payload, as in "CONNECT&".
     */
    public static final String CONNECT = "CONNECT";
    public static final String DISCONNECT = "DISCONNECT";
    public static final String REQUEST = "REQUEST";

    /**
     * Separates the tag from the SML payload; the handlers cut the payload at tag length plus one,
     * so only the first '&' counts and later ones stay inside the payload.
     */
    public static final String DELIMITER = "&";
    public static final String REPLY = "REPLY";
    public static final String ESTABLISH = "ESTAB";
    public static final String MESSAGE = "MESSAGE";

    private final SocketConnection _socketCon;
    /**
     * Filled by dataReceived on the socket's thread and drained by the MessageHandler thread, so
     * listener work never runs inside the socket callback.
     */
    private final ObjectQueue<String> _msgQueue;
    private final Vector<SecsConnectionListener> _conListener = new Vector<SecsConnectionListener>();
    private final Vector<SecsMessageListenerOnEquipment> _msgListener = new Vector<SecsMessageListenerOnEquipment>();
    /**
     * Lock shared by requestMessage and handleReply; _replyString is written and read only while
     * holding it.
     */
    private final Object _monitor = new Object();
    /**
     * Last REPLY payload. It is reset to null before each request, so a null after the wait means
     * no reply arrived in time.
     */
    private String _replyString = null;
    private boolean _sessionIsOpen;

    private String _remoteIp;
    private int _remotePort;
    private int _localPort;
    private String _connectionMode;

    private Log _log;

    /**
     * Konstruktor.
     */
    public SecsAppProxy() {
        _msgQueue = new ObjectQueue<String>();

        // Pause in milliseconds between two queue reads of the handler thread; the default is 50.
        int messageWaitingTime = Integer
                .parseInt(PropertyHelper.getProperty(
                        "SecsAppProxy.MessageHandler.WaitingTime", "50"));
        // Started before _socketCon exists, which works because the handler only touches the
        // queue, the listener vectors and _monitor, all set by this point; daemon so its endless
        // loop does not keep the JVM alive.
        MessageHandler reqHandler = new MessageHandler(messageWaitingTime);
        reqHandler.setDaemon(true);
        reqHandler.start();

        String name = PropertyHelper.getProperty("SecsAppProxy.Name",
                "SecsAppProxy");
        setConnectionMode(PropertyHelper.getProperty(
                "SecsAppProxy.ConnectionMode", "active"));

        // Only active mode reads a remote address (default "NONE") and port (default 5005); in
        // passive mode the remote fields stay null and 0 and only the local port (default 1111) is
        // set.
        if (getConnectionMode().equals("active")) {

            setRemoteIPAdr(PropertyHelper.getProperty(
                    "SecsAppProxy.RemoteIPAddr", "NONE"));
            setRemotePort(Integer.parseInt(PropertyHelper.getProperty(
                    "SecsAppProxy.RemotePort", "5005")));
            setLocalPort(Integer.parseInt(PropertyHelper.getProperty(
                    "SecsAppProxy.LocalPort", "1111")));

        } else {

            setLocalPort(Integer.parseInt(PropertyHelper.getProperty(
                    "SecsAppProxy.LocalPort", "1111")));
        }

        // The values resolved above are copied into the socket config, and this object is
        // registered as the socket's incoming data listener.
        SecsOverIpConnectionConfig socketConfig = new SecsOverIpConnectionConfig("SecsAppProxy") {
        };
        socketConfig.setConnectionMode(getConnectionMode());
        socketConfig.setRemoteIPAdr(getRemoteIPAdr());
        socketConfig.setRemotePort(getRemotePort());
        socketConfig.setLocalPort(getLocalPort());
        _socketCon = new SocketConnection(name, socketConfig, this);
    }

    /**
     * Created lazily on first use and cached for later calls.
     */
    private Log getLog() {
        if (_log == null) {
            _log = LogFactory.getLog(this.getClass());
        }
        return _log;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.melletor.zsecs.SecsSession#addConnectionListener(de.melletor.zsecs.SecsConnectionListener
     * )
     */
    @Override
    public void addConnectionListener(SecsConnectionListener listener) {
        // Duplicates are not filtered here, unlike addMessageListener, so a listener added twice
        // is called twice per DISCONNECT frame.
        _conListener.add(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.zsecs.SecsSession#closeSession()
     */
    @Override
    public void closeSession() {
        // The session is marked closed only if DISCONNECT was sent; on IOException the error is
        // reported and the flag keeps its value. The socket is closed in either case.
        try {
            _socketCon.send(DISCONNECT + DELIMITER);
            _sessionIsOpen = false;
        } catch (IOException e) {
            ErrorManager.handleError(e, this);
        }
        _socketCon.close();
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.zsecs.SecsSession#isOpen()
     */
    @Override
    public boolean isOpen() {
        return _sessionIsOpen;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.zsecs.SecsSession#openSession()
     */
    @Override
    public void openSession() throws SecsException {
        // Delegates with a timeout of 0.
        openSession(0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.zsecs.SecsSession#openSession(int)
     */
    @Override
    public void openSession(int timeout) throws SecsException {

        getLog().info("openSession()...");
        // When the socket is already open nothing happens, so a repeated call neither reconnects
        // nor resends CONNECT.
        if (!_socketCon.isOpen()) {
            try {
                getLog().info("openSession()...");
                _socketCon.open();
            } catch (IOException e) {
                getLog().error("SocketConnection could not be opened.");
                ErrorManager.handleError(e, this);
                throw new SecsException(e.getMessage());
            }
            // The session counts as open only once CONNECT was sent; a failure here or in open is
            // reported, rethrown as SecsException, and leaves the flag unchanged.
            try {
                _socketCon.send(CONNECT + DELIMITER);
                _sessionIsOpen = true;
            } catch (IOException e) {
                ErrorManager.handleError(e, this);
                throw new SecsException(e.getMessage());
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.melletor.zsecs.SecsSession#removeConnectionListener(de.melletor.zsecs.SecsConnectionListener
     * )
     */
    @Override
    public void removeConnectionListener(SecsConnectionListener listener) {
        _conListener.remove(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.zsecs.SecsSession#requestMessage(de.melletor.zsecs.SecsMessage)
     */
    @Override
    public synchronized SecsMessage requestMessage(SecsMessage msg)
            throws SecsException {
        // The method is synchronized on this, so only one request waits at a time; wait releases
        // _monitor, which lets handleReply on the handler thread store the answer and notify.
        try {
            SecsMessage reply = null;

            synchronized (_monitor) {
                getLog().debug(
                        "Send Data Message '" + msg.getHeaderString() + "'"
                                + "(TID: " + msg.getTransactionId() + ").");
                if (getLog().isDebugEnabled()) {
                    getLog().debug(msg.getLimitedSML(1000));
                }
                // discard any reply left over from an earlier request
                _replyString = null;
                _socketCon.send(REQUEST + DELIMITER + msg.getSML(false));
                try {
                    // Read on every call with a default of 70000 ms; the wait ends early once
                    // handleReply notifies.
                    int maxWaitingTime = Integer
                            .parseInt(PropertyHelper
                                    .getProperty(
                                            "SecsAppProxy.RequestMessageTimeout",
                                            "70000"));
                    getLog().debug("Monitor waits.");
                    _monitor.wait(maxWaitingTime);
                } catch (InterruptedException e) {

                }
                getLog().debug("Waiting of SecsAppProxyMonitor ended.");
                // Whatever REPLY payload was stored while this call waited is parsed as the answer
                // to msg; a parse failure is reported and rethrown as SecsException.
                if (_replyString == null) {
                    throw new SecsException("Timeout reached for message '"
                            + msg.getHeaderString() + "'");
                } else {
                    try {
                        SmlAsciiParser parser = new SmlAsciiParser();
                        reply = parser.parse(_replyString);
                        getLog().debug("requestMessage() returns: ( "
                                + reply.getSML() + " )");
                    } catch (SmlParseException e) {
                        ErrorManager.handleError(e, this);
                        throw new SecsException(e.getMessage());
                    }
                }
            }
            return reply;

        } catch (IOException e) {
            // A failed send closes the session, which itself tries to send DISCONNECT, before the
            // error is rethrown.
            closeSession();
            throw new SecsException(e.getMessage());
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.melletor.zsecs.SecsSession#addMessageListener(de.melletor.zsecs.SecsMessageListenerOnEquipment
     * )
     */
    @Override
    public void addMessageListener(SecsMessageListenerOnEquipment listener) {
        // The same listener is registered at most once, so it gets each request only once.
        if (!_msgListener.contains(listener)) {
            _msgListener.add(listener);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.melletor.zsecs.SecsSession#removeMessageListener(de.melletor.zsecs.SecsMessageListenerOnEquipment
     * )
     */
    @Override
    public void removeMessageListener(SecsMessageListenerOnEquipment listener) {
        _msgListener.remove(listener);
    }

    /* (non-Javadoc)
     * @see de.melletor.zsecs.IncomingDataListener#dataReceived(byte[])
     */
    @Override
    public void dataReceived(byte[] msg) {
        if (msg != null) {
            // Decodes with the platform default charset; a null array is only logged.
            String msgString = new String(msg);
            getLog().debug("SecsAppProxy received: " + msgString);
            _msgQueue.put(msgString);
        } else {
            getLog().warn("SecsAppProxy received <null>.");
        }
    }

    /* (non-Javadoc)
     * @see de.melletor.zsecs.IncomingDataListener#exceptionOccurred(java.lang.Exception)
     */
    @Override
    public void exceptionOccurred(Exception e) {
        // Socket errors are only logged; the session flag and the listeners are left untouched.
        getLog().warn("SocketException occurred: " + e.toString());
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.zsecs.SecsSession#sendMessage(de.melletor.zsecs.SecsMessage)
     */
    @Override
    public void sendMessage(SecsMessage msg) throws SecsException {

        try {
            getLog().debug("Send REPLY: '" + msg.getHeaderString() + "'");
            // Answers a REQUEST that came in from the peer, as a REPLY frame with the full SML
            // text.
            _socketCon.send(REPLY + DELIMITER + msg.getSML());
        } catch (IOException e) {
            throw new SecsException(e.toString());
        }

    }

    /**
     * These fields reach the socket config only while the constructor builds it; values set later
     * are not copied to _socketCon.
     */
    public void setRemoteIPAdr(String remoteIp) {
        _remoteIp = remoteIp;

    }

    public String getRemoteIPAdr() {
        return _remoteIp;
    }

    public void setRemotePort(int remotePort) {
        _remotePort = remotePort;
    }

    public void setConnectionMode(String connectionMode) {
        _connectionMode = connectionMode;
    }

    public String getConnectionMode() {
        return _connectionMode;
    }

    public int getRemotePort() {
        return _remotePort;
    }

    public void setLocalPort(int localPort) {
        _localPort = localPort;
    }

    public int getLocalPort() {
        return _localPort;
    }

    /**
     * Single consumer of _msgQueue that dispatches each frame by its tag.
     */
    private class MessageHandler extends Thread {
        private final int _waitingTime;

        MessageHandler(int waitingTime) {
            super("SecsAppProxy.MessageHandler");
            _waitingTime = waitingTime;
        }

        public void run() {
            // noinspection InfiniteLoopStatement
            while (true) {
                try {
                    // An interrupted sleep is reported and the loop still goes on to the next
                    // message.
                    sleep(_waitingTime);
                } catch (InterruptedException ex) {
                    ErrorManager.handleError(ex, this);
                }
                handleNextMessage();
            }
        }

        private void handleNextMessage() {

            String msg = _msgQueue.get();
            // The tag is the text up to the first '&': "REPLY&S1F2 ..." gives tag REPLY and
            // payload "S1F2 ...", and "DISCONNECT" with no '&' is one token used whole. An empty
            // frame, or REPLY/REQUEST without '&', throws a RuntimeException that is caught and
            // reported below; frames with any other tag are dropped.
            StringTokenizer tokenizer = new StringTokenizer(msg);
            String tag = tokenizer.nextToken(DELIMITER);
            try {
                if (tag.equals(REPLY)) {// REPLY Message from Secs-Application
                    String secsMsgString = msg.substring(tag.length() + 1);
                    handleReply(secsMsgString);

                } else if (tag.equals(REQUEST)) {// REQUEST Message to
                    // Secs-Application
                    String secsMsgString = msg.substring(tag.length() + 1);
                    handleRequest(secsMsgString);

                } else if (tag.equals(DISCONNECT)) {
                    // Connection listeners are called in the order they were added.
                    Iterator<?> iterator = _conListener.iterator();
                    SecsConnectionListener curListener;
                    while (iterator.hasNext()) {
                        curListener = (SecsConnectionListener) iterator.next();
                        curListener.connectionClosed();
                    }

                }
            } catch (SecsException e) {
                ErrorManager.handleError(e, this);
            } catch (RuntimeException e) {
                ErrorManager.handleError(e, this);
            }
        }

        private void handleRequest(String secsMsgString) throws SecsException {

            try {
                SecsMessage secsMsg = null;
                SmlAsciiParser parser = new SmlAsciiParser();
                secsMsg = parser.parse(secsMsgString);

                if (_msgListener != null) {
                    getLog().info(
                            "Inform " + _msgListener.size()
                                    + " listeners about " + "request ("
                                    + secsMsg.getHeaderString() + ") ... ");
                    // Iterates over an array snapshot, so a listener may add or remove listeners
                    // inside onMessage without breaking the loop.
                    for (SecsMessageListenerOnEquipment listener : _msgListener.toArray(new SecsMessageListenerOnEquipment[0])) {
                        listener.onMessage(secsMsg);
                    }
                }
            } catch (SmlParseException e) {
                throw new SecsException(e.toString());
            }

        }

        /**
         * Runs on the handler thread; storing the payload and notifying under _monitor wakes the
         * thread waiting in requestMessage.
         */
        private void handleReply(String secsMsgString) {
            synchronized (_monitor) {
                getLog().debug("Handle reply ( " + secsMsgString + " ).");
                _replyString = secsMsgString;
                _monitor.notifyAll();
            }
        }
    }

	/**
	 * No connection config is kept by this class; callers get null.
	 */
	@Override
	public SecsConnectionConfig getConnectionSettings() {
		return null;
	}
}
