/*
 * Bridges a SecsSessionImpl over a SecsConnection to a text socket that uses the same tag&SML
 * frames as SecsAppProxy. Frames arriving from the socket are dispatched in MySocketListener:
 * REQUEST is sent through the session and the answer goes back as REPLY, REPLY and MESSAGE are
 * sent one way, and ESTAB is echoed. Session events flow the other way: MySecsMessageListener
 * forwards received SECS messages as REQUEST or REPLY by function parity, and
 * MySecsConnectionListener reports ESTAB and DISCONNECT. The session gets its listeners before the
 * socket is built, and within this class the socket is opened only by openSocket.
 */
package de.melletor.zsecs;

import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.hsms.HsmsConnection;
import de.melletor.zsecs.hsms.HsmsConnectionConfig;
import de.melletor.zsecs.sml.SmlAsciiParser;
import de.melletor.zsecs.sml.SmlParseException;

import java.io.IOException;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;

/**
 * SecsDriverProxy
 * 
 * 
 */
public final class SecsDriverProxy {

    private final SecsSessionImpl _secsSession;
    private final Communication _socketCon;

    private Log _log;

    /**
     * Testmethode.
     * 
     * @param args
     *            Argumente.
     */
    public static void main(String[] args) {

        // log4j is configured from these system properties, so main logs everything at DEBUG to
        // the console with this pattern.
        System.getProperties().setProperty("log4j.rootLogger", "DEBUG, CONSOLE");
        System.getProperties().setProperty("log4j.appender.CONSOLE", "org.apache.log4j.ConsoleAppender");
        System.getProperties().setProperty("log4j.appender.CONSOLE.layout", "org.apache.log4j.PatternLayout");
        System.getProperties().setProperty("log4j.appender.CONSOLE.layout.ConversionPattern",
                "%d|%-20c{1}|%-5p|%m%n");
        PropertyConfigurator.configure(System.getProperties());
        // Default HSMS config; its ports and remote address are printed before anything is opened.
        HsmsConnection con = new HsmsConnection("Driver-HsmsConnection",new HsmsConnectionConfig());
        SessionConfig conf =  new SessionConfig();
        System.out.println("Driver - Local  Port : "
                + con.getConfig().getLocalPort());
        System.out.println("Driver - Remote IP   : "
                + con.getConfig().getRemoteIPAdr());
        System.out.println("Driver - Remote Port : "
                + con.getConfig().getRemotePort());
        SecsDriverProxy driverProxy = new SecsDriverProxy(con,conf);
        // A failed session open is only reported, and main still goes on to open the socket.
        try {
            driverProxy.getSecsSession().openSession();
        } catch (SecsException e) {
            ErrorManager.handleError(e, SecsDriverProxy.class);
        }

        // The socket open is retried once after 1000 ms; a second failure is only reported.
        try {
            driverProxy.openSocket();
        } catch (IOException e1) {
            try {
                Thread.sleep(1000);
                driverProxy.openSocket();
            } catch (IOException e2) {
                ErrorManager.handleError(e2, SecsDriverProxy.class);
            } catch (InterruptedException e3) {
                ErrorManager.handleError(e3, SecsDriverProxy.class);
            }
        }

    }

    /**
     * Constructor
     * 
     * @param connection
     *            the secs connection that will be used.
     */
    @SuppressWarnings({ "rawtypes"})
	public SecsDriverProxy(SecsConnection connection, SessionConfig config) {
        // Listeners are registered right after the session is created, so events from it reach the
        // socket forwarding classes.
        _secsSession = new SecsSessionImpl(connection,config);
        _secsSession.addConnectionListener(new MySecsConnectionListener());
        _secsSession.addMessageListener(new MySecsMessageListener());

        String name = PropertyHelper.getProperty("SecsDriver.Name",
                "SecsDriver");
        // The default mode is passive. In active mode the remote address property has a null
        // default, so it stays null when missing; the local port defaults to 1234 in both modes.
        String mode = PropertyHelper.getProperty("SecsDriver.ConnectionMode",
                "passive");

        SecsOverIpConnectionConfig socketConfig = new SecsOverIpConnectionConfig("SecsDriver") {
        };
        socketConfig.setConnectionMode(mode);

        if (mode.equals("active")) {
            socketConfig.setRemoteIPAdr(PropertyHelper.getProperty(
                    "SecsDriver.RemoteIPAddr", null));
            socketConfig.setRemotePort(Integer.parseInt(PropertyHelper.getProperty(
                    "SecsDriver.RemotePort", "5005")));
            socketConfig.setLocalPort(Integer.parseInt(PropertyHelper.getProperty(
                    "SecsDriver.LocalPort", "1234")));
        } else {
            socketConfig.setLocalPort(Integer.parseInt(PropertyHelper.getProperty(
                    "SecsDriver.LocalPort", "1234")));
        }
        _socketCon = new SocketConnection(name, socketConfig, new MySocketListener());
        getLog().info(_socketCon.toString());
    }

    private Log getLog() {
        if (_log == null) {
            _log = LogFactory.getLog(this.getClass());
        }
        return _log;
    }

    private SecsSession getSecsSession() {
        return _secsSession;
    }

    private void openSocket() throws IOException {
        _socketCon.open();
    }

    /**
     * Private class for listining to the socket connection
     * 
     * 
     */
    private class MySocketListener implements IncomingDataListener {

        /* (non-Javadoc)
         * @see de.melletor.zsecs.IncomingDataListener#dataReceived(byte[])
         */
        public void dataReceived(byte[] msg) {
            // Null input is logged and ignored.
            if(msg == null){
                getLog().warn("SecsDriverProxy received: <null>");
                return;
            }
            String msgString = new String(msg);
            getLog().debug("SecsDriverProxy received: " + msgString);
            StringTokenizer tokenizer = new StringTokenizer(msgString);
            // Tag is the text up to the first '&', as in SecsAppProxy's handler.
            String tag = tokenizer.nextToken("&");
            try {
                if (tag.equals("ESTAB")) {
                    try {
                        // The ESTAB frame is answered by sending "ESTAB&" back.
                        _socketCon.send("ESTAB&");
                    } catch (IOException e) {
                        ErrorManager.handleError(e, this);
                        throw new SecsException(e.toString());
                    }
                } else if (tag.equals("REPLY") || tag.equals("MESSAGE")) {
                    try {
                        // The payload is trimmed for REPLY and MESSAGE but not for REQUEST;
                        // sendMessage sends it through the session without waiting for an answer.
                        String secsMsgString = msgString.substring(tag.length() + 1).trim();
                        getLog().debug("Send REPLY : ( " + secsMsgString + " ).");
                        SmlAsciiParser parser = new SmlAsciiParser();
                        SecsMessage reply = parser.parse(secsMsgString);
                        _secsSession.sendMessage(reply);
                    } catch (SmlParseException e) {
                        throw new SecsException(e.toString());
                    }
                } else if (tag.equals("REQUEST")) {
                    try {
                        String secsMsgString = msgString.substring(tag.length() + 1);
                        SmlAsciiParser parser = new SmlAsciiParser();
                        SecsMessage request = parser.parse(secsMsgString);
                        getLog().info("Send REQUEST: ( " + request.getHeaderString() + " ).");
                        // Blocks this socket callback until the session returns the answer, then
                        // sends it as a REPLY frame, the form SecsAppProxy's handler stores for
                        // its waiting request.
                        SecsMessage reply = _secsSession.requestMessage(request);
                        _socketCon.send("REPLY" + "&" + reply.getSML());
                    } catch (SmlParseException e) {
                        throw new SecsException(e.toString());
                    } catch (IOException e) {
                        throw new SecsException(e.toString());
                    }
                }
            } catch (SecsException e1) {
                // Any failure in these branches is reported only; nothing is sent back on the
                // socket.
                ErrorManager.handleError(e1, this);
            }
        }

        /* (non-Javadoc)
         * @see de.melletor.zsecs.IncomingDataListener#exceptionOccurred(java.lang.Exception)
         */
        public void exceptionOccurred(Exception e) {
            // Socket errors are only logged.
            _log.warn("SocketException occurred: "+e.toString());
        }

    }

    /**
     * Private inner class for listening to hsms connection events.
     * 
     * 
     */
    private class MySecsConnectionListener implements SecsConnectionListener {

        public void connectionClosed() {
            try {
                // Sent without '&'; the receiving tokenizer still yields the whole string as the
                // tag, and the same holds for "ESTAB" below.
                _socketCon.send("DISCONNECT");
            } catch (IOException e) {
                ErrorManager.handleError(e, this);
            }

        }

        public void connectionEstablished() {
            try {
                _socketCon.send("ESTAB");
            } catch (IOException e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Private inner class for listening to incoming secs messages
     * 
     * 
     */
    private class MySecsMessageListener implements SecsMessageListener {

        /**
         * Forwards a received SECS message to the proxy socket.
         * 
         * @param msg the received message
         */
        public void onMessage(SecsMessage msg) {
            byte function = msg.getFunction();
            String fwdMsg;
            // Even function numbers count as replies: S1F2 goes out as REPLY, S1F1 as REQUEST. A
            // negative byte such as -127 gives -1 here and is treated as a request.
            if (function % 2 == 0) {
                getLog().debug("Received REPLY: " + msg.getHeaderString()+".");
                fwdMsg = "REPLY" + "&" + msg.getSML();
            } else {
                getLog().debug("Received REQUEST: " + msg.getHeaderString()+". Inform socket ...");
                fwdMsg = "REQUEST" + "&" + msg.getSML();
            }
            try {
                _socketCon.send(fwdMsg);
            } catch (IOException e) {
                getLog().error("Failed to send received SECS message '"+msg.getHeaderString()+"' to proxy.");
                
                // The property defaults to false, so by default a failed forward closes the
                // session at once.
                boolean retrySendToProxy = Boolean.parseBoolean(PropertyHelper.getProperty("SecsDriverProxy.RetrySendToProxy","false"));
                if(retrySendToProxy){
                    onMessageRetry(msg, fwdMsg);
                }else{
                    _secsSession.closeSession();
                }
               
            }
        }

        /**
         * Retries sending the message once after a configurable delay.
         */
        private void onMessageRetry(SecsMessage msg, String fwdMsg) {
            
            // A single retry after a delay of 500 ms by default; if it fails the session is
            // closed. If the sleep is interrupted, the message is not resent and the session stays
            // open.
            int retryWaitingTime = Integer.parseInt(PropertyHelper.getProperty("SecsDriverProxy.RetrySendToProxy.WaitingTime","500"));
            getLog().error("Try to send it again after " + retryWaitingTime+" ms.");
            try {
                Thread.sleep(retryWaitingTime);
                _socketCon.send(fwdMsg);
            } catch (InterruptedException ex){
                //could be ignored...
            } catch (IOException ex1) {
                ErrorManager.handleError(ex1,this);
                getLog().error("Failed: Retry to send received SECS message '"+msg.getHeaderString()+"' to proxy.");
                getLog().error("--> Message '"+msg.getHeaderString()+"' will not be handled.");
                _secsSession.closeSession();
                
            }
        }

    }
}
