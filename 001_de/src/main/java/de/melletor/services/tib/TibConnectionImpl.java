/*
 * Sends and receives TIBCO Rendezvous messages for a service, converting between the application's
 * ZList structures and TibrvMsg. connect opens Tibrv, creates an RVD transport from the service,
 * network and daemon settings, and listens on the _RV.> advisory subjects so that an
 * RVD.DISCONNECTED advisory triggers disconnect. Outgoing lists first get header fields from
 * setHeaderInformation, are then converted by TibMessageConverter and are sent with the list
 * identifier as subject. The VFEI variants wrap the data as a VFEI string in a Data field and
 * parse the reply's Data field back into a list. The send, request and reply wrappers throw
 * ServiceException while _rvdTransport is null, the state that disconnect always leaves behind.
 */
package de.melletor.services.tib;

import com.tibco.tibrv.Tibrv;
import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvListener;
import com.tibco.tibrv.TibrvMsg;
import com.tibco.tibrv.TibrvMsgCallback;
import com.tibco.tibrv.TibrvMsgField;
import com.tibco.tibrv.TibrvRvdTransport;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZMsgBus.Vfei;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.base.ServiceTimeoutException;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class implements the connection specific functionalities of the Tibco
 * service.
 * 
 */
@SuppressWarnings("boxing")
public class TibConnectionImpl extends ServiceConnectionImpl implements TibConnection
{
    /** generated uid */
    private static final long serialVersionUID = 1L;

    /** field name for Header element 1 */
    public static final String MES_PAR_MSG_HDR_MSGID = "MsgHdrMsgId";

    /** field name for Header element 2 */
    public static final String MES_PAR_MSG_HDR_DUPLICATE_FLAG = "MsgHdrDuplicateFlag";

    /** field name for Header element 3 */
    public static final String MES_PAR_MSG_HDR_COMMENT = "MsgHdrComment";

    /** field name for Header element 4 */
    public static final String MES_PAR_MSG_HDR_MAJOR_VERSION = "MsgHdrMajorVersion";

    /** field name for Header element 5 */
    public static final String MES_PAR_MSG_HDR_MINOR_VERSION = "MsgHdrMinorVersion";

    /** field name for Header element 6 */
    public static final String MES_PAR_MSG_HDR_REQUESTOR = "MsgHdrRequestor";

    /** MessageProperty for Data element */
    public static final String MES_PAR_DATA = "Data";

    /** MessageProperty for BinaryData element */
    public static final String MES_PAR_BINARY_DATA = "BinaryData";
    
    private String _tibService;

    private String _network;

    private String _daemon;

    /**
     * Package-private. Null means not connected, and send, sendRequest, sendReply and testConnect
     * check for it. connect replaces it, and disconnect sets it back to null in a finally block.
     */
    TibrvRvdTransport _rvdTransport;

    /**
     * Advisory listener created by connect. connect destroys it before building a new one, but
     * only when a previous transport still exists.
     */
    private TibrvListener _tibrvListener;
    
    /**
     * Default subject for the shorter sendTibVfeiRequest overloads. The constructor always
     * overwrites this initial value with its argument.
     */
    private String _subject = "UNDEFINED";

    /**
     * Field name that holds the VFEI string, both in the outgoing message and in the reply.
     */
    private static final String S_DATA = "Data";

    /**
     * Constructor
     * 
     * @param service ServiceInterface
     * @param tibService service name
     * @param network the network
     * @param daemon rvd daemon
     * @param subject tibrv subject
     */
    public TibConnectionImpl(ServiceInterface service, String tibService, String network, String daemon, String subject)
    {
        // A null service only gives an empty name suffix here. Methods that log or build error
        // text call getService().getName(), so they require a service to be set.
        super("TibConnectionImpl-" + (service != null ? service.getName() : ""));

        setService(service);
        _tibService = tibService;
        _network = network;
        _daemon = daemon;
        _subject = subject;
        String serviceName = service != null ? service.getName() : "";
        logInfo(serviceName + ".init " + connectionInfoString());
    }

    public ZModel getAttrConnectionInfo()
    {
        return ZConstantString.getConstant(connectionInfoString());
    }

    @Override
    public ZList sendTibVfeiRequest(final ZListModel data, final long timeout) throws ServiceException
    {
        // Null addParams and rawReply mean nothing is appended to the message and the raw reply is
        // not copied out.
        return sendTibVfeiRequest(data, null, null, timeout);
    }

    @Override
    public ZList sendTibVfeiRequest(final ZListModel data, final ZListModel addParams, final ZList rawReply, final long timeout) throws ServiceException
    {
        // Uses the subject given to the constructor.
        return sendTibVfeiRequest(_subject, data, addParams, rawReply, timeout);
    }

    @Override
    public ZList sendTibVfeiRequest(final String subject, final ZListModel data, final ZListModel addParams, final ZList rawReply, final long timeout) throws ServiceException
    {
        // transform data into ZList
        ZList dataList = new ZList(data.getZIdentifier());
        // Copies the data into a new ZList that keeps the caller's identifier, because the VFEI
        // conversion takes a ZList.
        dataList.addContentsOf(data);

        /*
         * convert it to VFEI message
         */
        String vfeiString = Vfei.ZList2Vfei(dataList);

        /*
         * create message, based on subject
         */
        ZList msgList = new ZList(ZConstantString.getConstant(subject));
        // The list identifier is the subject, which sendTibRequest later reads back as the send
        // subject. The whole VFEI text travels in the single Data field.
        msgList.addElement(new ZString(ZConstantString.getConstant(S_DATA), vfeiString));

        // append additional params
        if (addParams != null) {
            // Additional parameters become fields of the message itself, placed after Data, and
            // are not part of the VFEI string.
            msgList.addContentsOf(addParams);
        }

        // send 
        ZList resultList = sendTibRequest(msgList, timeout);

        if (rawReply != null) {
            // rawReply receives every field of the reply, header fields included, before VFEI
            // parsing. It is therefore filled even if parsing fails below.
            rawReply.addContentsOf(resultList);
        }

        // transform result into ZList
        ZList vfeiList = new ZList();
        // A parse failure is passed to ErrorManager and not rethrown, and the caller gets the
        // empty list created above. A reply without a Data field is read as an empty string and
        // parsed as such.
        try {
            ZProperties info = new ZProperties(resultList);
            String vfeiResult = info.getString(S_DATA, "");
            vfeiList = Vfei.Vfei2ZList(vfeiResult);

        } catch (Exception ex) {
            ErrorManager.handleError(ex, this);
        }

        return vfeiList;

    }

    @Override
    public ZList sendTibRequest(final ZListModel msgList, final long timeout) throws ServiceException
    {
        // The list identifier is the send subject. setHeaderInformation also derives the default
        // message id from it.
        String subject = msgList.getZIdentifier().getZID();
        String serviceName = getService().getName();

        // Must run before the conversion below so that the header fields end up in the TibrvMsg.
        setHeaderInformation(msgList);

        TibrvMsg msg = new TibMessageConverter().zList2TibrvMsg(msgList);
        try {
            logInfo(serviceName + ".sendTibRequest subject = " + subject + ", timeout=" + timeout + "[ms], message: " + msg.toString());
            if (isDebugLogged()) {
                logDebug(new ZProperties(msgList).toXmlString());
            }

            msg.setSendSubject(subject);

            // A null reply means no answer arrived within the timeout, and it is turned into
            // ServiceTimeoutException.
            TibrvMsg reply = sendRequest(msg, timeout);
            if (reply == null) {
                logError(serviceName + ".sendTibRequest timeout occured (" + timeout + " ms)");
                throw new ServiceTimeoutException(serviceName + ".sendTibRequest timeout occured (" + timeout + " ms)");
            }
            ZList result = new TibMessageConverter().tibrvMsg2ZList(reply, subject);

            logInfo(serviceName + ".sendTibRequest result on subject = " + subject + ", message: " + reply.toString());
            logInfo(new ZProperties(result).toXmlString());

            return result;

        } catch (ServiceTimeoutException e) {
            // Rethrown unchanged so the timeout is not hidden behind the generic ServiceException
            // below. Any other failure is reported to ErrorManager and then wrapped, including the
            // ServiceException that sendRequest throws when the service is not connected.
            throw e;
        } catch (Exception e) {
            ErrorManager.handleError(e, this);
            throw new ServiceException(serviceName + ".sendTibRequest exception occured:" + e);
        }

    }

    /**
     * Sends a message over the request/reply subject.
     * <p>
     * This internally calls TibrvTransport.sendRequest(TibrvMsg,double).
     * </p>
     */
    protected TibrvMsg sendRequest(TibrvMsg msg, long timeout) throws TibrvException, ServiceException
    {
        if (_rvdTransport == null) {
            throw new ServiceException("Service " + getService().getName() + " is not connected " + connectionInfoString());
        }

        // Converts milliseconds to the seconds Rendezvous takes; for example, 2500 ms gives 2.5.
        // Floating-point division keeps sub-second timeouts such as 500 ms from becoming 0.
        double timeoutSec = timeout / 1000.0;
        return _rvdTransport.sendRequest(msg, timeoutSec);
    }

    /**
     * @return String with connection information
     */
    private String connectionInfoString()
    {
        return "[daemon='" + _daemon + "', network='" + _network + "', service='" + _tibService + "']";
    }

    /**
     * Sends a TibrvMsg, internal wrapper.
     */
    protected final void send(TibrvMsg msg) throws TibrvException, ServiceException
    {
        // disconnect leaves the field null, so a send after a disconnect fails here with
        // ServiceException.
        if (_rvdTransport == null) {
            String serviceName = getService().getName();
            throw new ServiceException(serviceName + ".send failed, service is not connected " + connectionInfoString());
        }

        _rvdTransport.send(msg);
    }

    @Override
    public void sendTibMessage(final ZListModel msgList) throws ServiceException
    {
        String subject = msgList.getZIdentifier().getZID();

        setHeaderInformation(msgList);

        String serviceName = getService().getName();
        try {
            TibrvMsg msg = new TibMessageConverter().zList2TibrvMsg(msgList);
            logInfo(serviceName + ".sendTibMessage subject = " + subject + ", message: " + msg.toString());
            if (isDebugLogged()) {
                logDebug(new ZProperties(msgList).toXmlString());
            }

            msg.setSendSubject(subject);

            // A not-connected ServiceException from send is caught below and wrapped again,
            // together with conversion and Rendezvous errors.
            send(msg);

        } catch (Exception e) {
            ErrorManager.handleError(e, this);
            throw new ServiceException(serviceName + ".sendTibMessage failed with:" + e.getMessage(), e);
        }
    }

    @Override
    public void sendTibVfeiMessage(final String subject, final ZListModel data, final ZListModel addParams) throws ServiceException
    {
        // transform data into ZList
        ZList dataList = new ZList(data.getZIdentifier());
        dataList.addContentsOf(data);

        /*
         * convert it to VFEI message
         */
        String vfeiString = Vfei.ZList2Vfei(dataList);

        /*
         * create message, based on subject
         */
        ZList msgList = new ZList(ZConstantString.getConstant(subject));
        msgList.addElement(new ZString(ZConstantString.getConstant(S_DATA), vfeiString));

        // append additional params
        if (addParams != null) {
            msgList.addContentsOf(addParams);
        }

        // Same message layout as sendTibVfeiRequest, but sent one-way with no reply awaited.
        sendTibMessage(msgList);

    }

    /**
     * This method is equivalent to
     * <code>new TibrvListener(Tibrv.defaultQueue(),  handler, _rvdTransport, subject, null);</code>
     * 
     * @param subject tibcom-subject
     * @param handler TibrvMsgCallback
     * 
     * @throws ServiceException on Tibco-Error
     * @return TibrvListener
     */
    public TibrvListener createTibrvListener(final String subject, final TibrvMsgCallback handler) throws ServiceException
    {
        try {
            String serviceName = getService().getName();
            logInfo(serviceName + ".createTibrvListener for subject: '" + subject + "', listener = " + handler);

            // Attaches to the default queue and to whatever transport is current, so it must be
            // called after connect. No closure object is passed.
            return new TibrvListener(Tibrv.defaultQueue(), handler, _rvdTransport, subject, null);
        }
        catch (TibrvException e) {
            ErrorManager.handleError(e, this);
            throw new ServiceException(e.getMessage());
        }
    }

    private void setHeaderInformation(final ZListModel msgList)
    {
        ZProperties info = new ZProperties(msgList);
        String headerMsgId = info.getString(MES_PAR_MSG_HDR_MSGID, null);
        String serviceName = getService().getName();
        logDebug(serviceName + ".setHeaderInformation: headerMsgId='" + headerMsgId + "'.");
        // An existing MsgHdrMsgId means the caller supplied its own header. In that case none of
        // the header fields are filled in, not even the ones the caller left out.
        if (headerMsgId != null) {
            return;
        }

        String msgId = "";
        if (msgList.getZIdentifier() != null) {
            String subject = msgList.getZIdentifier().getZID();
            // For subject "A.B.C", lastIndexOf gives 3 and substring(3) is ".C", so the id becomes
            // "Command.C". A subject without a dot is used unchanged as the id, and a list without
            // an identifier gets an empty id.
            int commandIndex = subject.lastIndexOf(".");
            if (commandIndex < 0) {
                msgId = subject;
            }
            else {
                msgId = "Command" + subject.substring(commandIndex);
            }
        }

        /** set messageId */
        info.setString(MES_PAR_MSG_HDR_MSGID, msgId);

        // The owning service must be a TibService, which supplies the default values for the
        // remaining header fields.
        TibService ts = (TibService) getService();

        /** set Duplication Flag */
        info.setInt(MES_PAR_MSG_HDR_DUPLICATE_FLAG, ts.getHeaderDuplicateFlag());

        /** set Comment */
        info.setString(MES_PAR_MSG_HDR_COMMENT, ts.getHeaderComment());

        /** set Major Version */
        info.setInt(MES_PAR_MSG_HDR_MAJOR_VERSION, ts.getHeaderMajorVersion());

        /** set Minor Version */
        info.setInt(MES_PAR_MSG_HDR_MINOR_VERSION, ts.getHeaderMinorVersion());

        /** set Requestor */
        info.setString(MES_PAR_MSG_HDR_REQUESTOR, ts.getHeaderRequestor());

    }

    // //////////////////////////////////////////////////////////////////////////
    // ServiceConnection implementation
    // //////////////////////////////////////////////////////////////////////////

    @Override
    public synchronized void connect() throws ServiceException
    {
        String serviceName = getService().getName();
        logInfo(serviceName + ".connect establish connection ...");
        setConnectionState("AttemptConnection");

        try {
            // On the first connect only Tibrv is opened. On a reconnect the old transport and
            // advisory listener are destroyed first, so they do not stay alive beside the new
            // ones, and Tibrv.open is called again.
            if (_rvdTransport == null) {
                Tibrv.open(0);
            }
            else {
                _rvdTransport.destroy();
                if (_tibrvListener != null) {
                    _tibrvListener.destroy();
                }
                Tibrv.open(0);
            }
            logInfo(serviceName + ".connect " + "Initializing : '" + connectionInfoString() + "', current version = '" +
                    Tibrv.getVersionString() + "'.");

            _rvdTransport = new TibrvRvdTransport(_tibService, _network, _daemon);

            // listens on the RV advisory subjects to detect a lost daemon
            _tibrvListener = new TibrvListener(Tibrv.defaultQueue(), new TibDefaultQueueListener(), _rvdTransport, "_RV.>", null);

            // State and last error are reset only after both the transport and the listener have
            // been created. On TibrvException the state becomes Disconnected and a
            // ServiceException is thrown, so super.connect is skipped.
            setConnectionState("Connected");
            setLastError("");
            logInfo(serviceName + ".connect " + "Connected successful!");

        }
        catch (TibrvException e) {
            logError(serviceName + ".connect " + "Establish connection failed: " + connectionInfoString());
            setConnectionState("Disconnected");
            ErrorManager.handleError(e, this);
            throw new ServiceException(e.getMessage());
        }

        super.connect();
    }

    /**
     * Callback for the advisory listener. It acts only on advisories whose ADV_NAME field equals
     * RVD.DISCONNECTED; all other advisories are at most trace-logged.
     */
    class TibDefaultQueueListener implements TibrvMsgCallback
    {
        public void onMsg(TibrvListener listener, TibrvMsg msg)
        {
            try {
                String serviceName = getService().getName();
                if (isTraceLogged()) {
                    logTrace(serviceName + ".onMsg " + listener + " - " + msg);
                }

                TibrvMsgField advName = msg.getField("ADV_NAME");
                if ((advName != null) && (advName.data.equals("RVD.DISCONNECTED"))) {
                    logError(serviceName + ".onMsg RVD is disconnected, close connection ...");
                    setLastError(msg.toString());

                    // Disconnects the enclosing connection and leaves _rvdTransport null, so later
                    // sends fail with ServiceException until connect runs again.
                    disconnect();
                }
            }
            catch (Exception e) {
                // Errors are reported rather than thrown back into the Rendezvous callback. Inside
                // the inner class, this refers to the listener, not the connection.
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Wrapper for TibrvRvdTransport.setDescription()
     * 
     * @param description
     *            - defines the description needed
     */
    public void setRvdDescription(final String description)
    {
        try {
            _rvdTransport.setDescription(description);
        }
        catch (TibrvException e) {
            ErrorManager.handleError(e, this);
        }
    }

    @Override
    public void disconnect() throws ServiceException
    {
        try {
            if (_rvdTransport != null) {
                String serviceName = getService().getName();
                logInfo(serviceName + ".disconnect CLOSE TIBCO transport '" + connectionInfoString() + "'.");
                _rvdTransport.destroy();
            }

        }
        catch (Exception ex) {
            ErrorManager.handleError(ex, this);
            setLastError(ex);
        }
        finally {
            // Clearing the field in finally means that even when destroy throws, the broken
            // transport is never used again.
            _rvdTransport = null;
        }
        setConnectionState("Disconnected");
    }

    @Override
    public void testConnect() throws ServiceException
    {
        // isValid is checked besides the null check, so a transport that Rendezvous has
        // invalidated also counts as not connected.
        if ((_rvdTransport != null) && _rvdTransport.isValid()) {
            return;
        }

        String serviceName = getService().getName();
        throw new ServiceException(serviceName + ".testConnect Transport is not valid");

    }

    @Override
    public void reconnect() throws ServiceException
    {
        // A failing disconnect is only recorded, so connect is still attempted. A failing connect
        // does throw to the caller.
        try {
            disconnect();

        }
        catch (Exception ex) {
            ErrorManager.handleError(ex, this);
            setLastError(ex);
        }
        connect();
    }

    public void sendReply(final TibrvMsg receivedMessage, final ZListModel reply) throws ServiceException
    {
        // Default header fields are added to the reply the same way as for outgoing messages.
        setHeaderInformation(reply);
        TibrvMsg msg = new TibMessageConverter().zList2TibrvMsg(reply);
        try {
            sendReply(receivedMessage, msg);
        }
        catch (TibrvException e) {
            ErrorManager.handleError(e, this);
            throw new ServiceException(e.getMessage());
        }
    }

    /**
     * Sends a reply for a previously received message.
     * <p>
     * This internally calls TibrvTransport.sendReply(TibrvMsg,TibrvMsg).
     * </p>
     * 
     * @param receivedMessage
     *            the received msg for which the reply is send
     * @param replyMessage
     *            the reply msg
     * @throws TibrvException
     *             on error
     * @throws ServiceException
     *             on service error
     */
    protected void sendReply(final TibrvMsg receivedMessage, final TibrvMsg replyMessage) throws TibrvException, ServiceException
    {
        if (_rvdTransport == null) {
            throw new ServiceException(getService().getName() + ".sendReply service is not connected " + connectionInfoString());
        }

        // Rendezvous routes the reply to the reply subject carried by receivedMessage.
        _rvdTransport.sendReply(replyMessage, receivedMessage);
        
        
        // publish reply to TIB if enabled in properties.
        if (Boolean.parseBoolean(PropertyHelper.getProperty("TibConnection.PublishTIBReplies", "false"))) {
            // When the property TibConnection.PublishTIBReplies is true, the same reply is also
            // broadcast on a subject derived from the request's send subject, with MsgHdrMsgId
            // replaced by the request's reply subject. The property is read on every reply and
            // defaults to false.
            String replySubject = createReplySubject(receivedMessage.getSendSubject());
            // Subjects with fewer than seven elements give null and receive only the
            // point-to-point reply.
            if (replySubject != null) {
                replyMessage.setSendSubject(replySubject);
                // set replySubject as MsgId
                replyMessage.update(MES_PAR_MSG_HDR_MSGID, receivedMessage.getReplySubject());
                // send
                _rvdTransport.send(replyMessage);
            }
        }

    }

    /**
     * Replaces the seventh element of the subject with "Reply"; returns null
     * if the subject has fewer than seven elements.
     */
    String createReplySubject(final String eventSubject)
    {
        // Example: for "a.b.c.d.e.f.GET.x", the first six elements plus their dots add up to 12,
        // so the result is "a.b.c.d.e.f." + "Reply" + ".x". A subject "a.b.c.d.e.f" has only six
        // elements and yields null.
        String[] subjectElements = eventSubject.split("\\.");
        if (subjectElements.length > 6) {
            int indexOfLevel7 = 0;
            for (int i=0; i < 6; i++) {
                indexOfLevel7 += subjectElements[i].length()+1;
            }
            return eventSubject.substring(0, indexOfLevel7) + "Reply" + eventSubject.substring(indexOfLevel7 + subjectElements[6].length());
        }
        return null;
    }

    @Override
    protected Log getLogger()
    {
        // Loggers are named after the service, so log configuration can address each service
        // separately.
        String serviceName = getService().getName();
        return LogFactory.getLog(serviceName);
    }

    /**
     * Returns logger for the given command, @see getLogger()
     * 
     * @param command
     *            string the command, will be appended to logger
     * @return Log logger
     */
    protected final Log getLogger(final String command)
    {
        // For example, service "Tib1" and command "send" give the logger name "Tib1.send".
        String serviceName = getService().getName();
        return LogFactory.getLog(serviceName + "." + command);
    }

}
