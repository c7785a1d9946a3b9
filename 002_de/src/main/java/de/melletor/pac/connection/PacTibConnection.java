package de.melletor.pac.connection;

import com.tibco.tibrv.Tibrv;
import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvQueue;
import com.tibco.tibrv.TibrvRvdTransport;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZMsgBus.Vfei;
import de.melletor.ZMsgBus.ZMsgBus;
import de.melletor.ZMsgBus.ZMsgBusListener;
import de.melletor.ZMsgBus.ZMsgBusTibco6;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceInterface;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/** 
 * simple tibco connection that supports requests and publish events, but not receiving requests.
 */
public class PacTibConnection extends ServiceConnectionImpl
{
    private static final long serialVersionUID = 1L;
    public static final String VERSION = "";
    private String _tibService;
    private String _network;
    private String _daemon;
    private String _subject = "UNDEFINED";
    /**
     * Request timeout in milliseconds, as the timeout message reports it.
     */
    private long _timout;
    private TibrvRvdTransport _rvSession;
    private static final String S_DATA = "Data";
    /**
     * Keyed by subject: the bus that carries that subject's listener. Holds an entry only while
     * the listener is attached.
     */
    private HashMap _listenerBusMap = new HashMap();
    /**
     * Keyed by subject: the registered listener. Entries stay here across disconnect so connect
     * can attach them again.
     */
    private HashMap _listenerMap = new HashMap();

    /**
     * constructor
     * 
     * @param service      -
     * @param tibService   -
     * @param network      -
     * @param daemon       -
     * @param subject      -
     * @param timeout      -
     */
    public PacTibConnection(ServiceInterface service, String tibService, String network, String daemon, String subject, long timeout)
    {
        super("PacTibConnection");
        setService(service);
        _tibService = tibService;
        _network = network;
        _daemon = daemon;
        _subject = subject;
        _timout = timeout;
    }

    /**
     * Creates the shared transport on first use; every bus this connection makes runs on it. The
     * lock on this object makes concurrent first calls create only one transport.
     */
    protected TibrvRvdTransport getRvSession() throws ConnectionException
    {
        synchronized (this)
        {
            if (_rvSession == null)
            {
                try
                {
                    logInfo("creating RvSession(service = " + _tibService + ",network = " + _network + ",daemon = " + _daemon + ").");

                    TibrvRvdTransport rvSession = ZMsgBusTibco6.createTibrvRvdTransport(_tibService, _network, _daemon);
                    // Set only after creation succeeded, so a failed attempt leaves the field null
                    // and the next call tries again.
                    _rvSession = rvSession;
                }
                catch (Throwable ex)
                {
                    logInfo("creating tib rv session failed");
                    ErrorManager.handleError(ex, this);
                    throw new ConnectionException("creating tib rv session failed");
                }
            }
        }
        return _rvSession;
    }

    /**
     * send the vfei request in ZListArgs to the tibco subject/action
     * defined in the connection object
     *
     * @parm ZList data will be converted to a vfei list that is send to the PC
     *
     * @return ZList the answer from the PC
     * @throws ConnectionException if timeout occurs or unspecified error
     */
    public ZList sendTibVfeiRequest(ZList data) throws ConnectionException
    {
        return sendTibVfeiRequest(data, null, null);
    }

    /**
     * send the vfei request in ZListArgs to the tibco subject/action
     * defined in the connection object. the ZListArgs will be first
     * stored in a structure _ZList_ and then in an ZList_ with
     * one string element. additional parameters are then added to the ZList_.
     *
     * @parm ZList data will be converted to a vfei list that is send to the PC
     * @param addParams additional parameters to send, list of elements
     * @param rawReply if not null, the content of the raw reply is added to this list
     *
     * @return ZList the vfei answer from the PC converted to a ZList
     * @throws ConnectionException if timeout occurs or unspecified error
     */
    public ZList sendTibVfeiRequest(ZList data, ZList addParams, ZList rawReply) throws ConnectionException
    {
        return sendTibVfeiRequest(_subject, data, addParams, rawReply);
    }

    /**
     * send the vfei request in ZListArgs to the tibco subject/action
     * defined in the connection object. the ZListArgs will be first
     * stored in a structure _ZList_ and then in an ZList_ with
     * one string element. additional parameters are then added to the ZList_.
     *
     * @parm a different subject to send the request to (useful for sending requests for different services on this connection)
     * @parm ZList data will be converted to a vfei list that is send to the PC
     * @param addParams additional parameters to send, list of elements
     * @param rawReply if not null, the content of the raw reply is added to this list
     *
     * @return ZList the vfei answer from the PC converted to a ZList
     * @throws ConnectionException if timeout occurs or unspecified error
     */
    public ZList sendTibVfeiRequest(String subject, ZList data, ZList addParams, ZList rawReply) throws ConnectionException
    {
        // Message layout: the identifier is the subject, the element named "Data" carries the VFEI
        // text, and extra parameters follow. getDataElement reads the reply by the same name.
        String vfeiString = Vfei.ZList2Vfei(data);
        ZList msgList = new ZList(ZConstantString.getConstant(subject));
        msgList.addElement(new ZString(ZConstantString.getConstant(S_DATA), vfeiString));

        if (addParams != null)
        {
            msgList.addContentsOf(addParams);
        }

        ZList resultList = sendTibRequest(msgList);

        // The raw reply is copied before decoding, so the caller still gets it when decoding
        // fails.
        if (rawReply != null)
        {
            rawReply.addContentsOf(resultList);
        }

        ZList vfeiList = new ZList();

        // A decoding error is reported but not thrown. The caller then gets an empty list. A reply
        // without a "Data" string is decoded from "".
        try
        {
            String vfeiResult = getDataElement(resultList);
            vfeiList = Vfei.Vfei2ZList(vfeiResult);
        }
        catch (Exception ex)
        {
            ErrorManager.handleError(ex, this);
        }

        return vfeiList;
    }

    /**
     * sends the request and returns a ZList of the answer.
     *
     * @param msgList ZList that should be send as tibco message
     * @return ZList with the response of the PC
     * @throws ConnectionException on any error, timeout or exception of the PC
     */
    public ZList sendTibRequest(ZList msgList) throws ConnectionException
    {
        // Each request uses its own bus over the shared transport and closes it in finally, so no
        // bus outlives the call.
        ZMsgBusTibco6 bus = createZMsgBus();
        ZList resultList = null;

        try
        {
            resultList = bus.SendWithAnswerTo(msgList, _timout);
        }
        catch (ZMsgBus.ZMsgBusTimeoutException ex)
        {
            logInfo("Timeout occured (" + ex.toString() + ')');
            throw new ConnectionTimeoutException("Timeout occurred (timout = " + _timout + " msecs");
        }
        catch (Exception e)
        {
            logInfo("Exception while tib request :" + e);
            throw new ConnectionException("Exception while tib request :" + e);
        }
        finally
        {
            // A close failure is only reported, so it never replaces the result or the exception
            // from the request.
            try
            {
                bus.close();
                bus = null;
            }
            catch (Exception e)
            {
                ErrorManager.handleError(e, this);
            }
        }

        return resultList;
    }

    /**
     * sends the vfei string in ZList data as a tibco event to the defined subject
     * @param data will be converted to a vfei list that is send to the PC
     */
    public void sendTibVfeiMessage(String subject, ZList data, ZList addParams) throws ConnectionException
    {
        String vfeiString = Vfei.ZList2Vfei(data);
        ZList msgList = new ZList(ZConstantString.getConstant(subject));
        msgList.addElement(new ZString(ZConstantString.getConstant(S_DATA), vfeiString));

        if (addParams != null)
        {
            msgList.addContentsOf(addParams);
        }

        sendTibMessage(msgList);
    }

    /**
     * sends the data as tib event to the PC -  no answer is expected
     * @param msgList the message to send, its identifier is the subject
     */
    private void sendTibMessage(ZList msgList) throws ConnectionException
    {
        // The subject is read from the message identifier and used only in error text.
        String subject = msgList.getZIdentifier().getZID();
        ZMsgBusTibco6 bus = createZMsgBus();

        try
        {
            bus.Send(msgList);
        }
        catch (Exception e)
        {
            logInfo("Exception sending tib event " + subject + ":" + e);
            throw new ConnectionException("Exception sending tib event " + subject + ":" + e);
        }
        finally
        {
            try
            {
                bus.close();
                bus = null;
            }
            catch (Exception e)
            {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Returns a new bus on the shared transport. The caller owns the bus and must close it.
     */
    protected ZMsgBusTibco6 createZMsgBus() throws ConnectionException
    {
        TibrvRvdTransport session = getRvSession();

        if (session == null)
        {
            throw new ConnectionException("creating tib rv session failed - session is null");
        }

        ZMsgBusTibco6 bus = new ZMsgBusTibco6(session);
        return bus;
    }

    /**
     * waits a maximal time for an event on the default subject
     * @param timeout to wait for the event
     * @return ZListModel the received event
     * @throws ConnectionException in case of timeout or error
     */
    protected ZListModel waitForEvent(long timeout) throws ConnectionException
    {
        return waitForEvent(_subject, timeout);
    }

    /**
     * waits a maximal time for an event on the defined subject
     * @param timeout to wait for the event
     * @return ZListModel the received event
     * @throws ConnectionException in case of timeout or error
     */
    protected ZListModel waitForEvent(String subject, long timeout) throws ConnectionException
    {
        ZMsgBusTibco6 bus = createZMsgBus();
        ZConstantString zsubject = ZConstantString.getConstant(subject);
        logInfo("waiting for event on subject " + subject);

        try
        {
            // The subject is subscribed before waiting. The bus is closed after one event or a
            // timeout, so each call listens only for the length of its wait.
            bus.Listener(zsubject);
            ZList ret = bus.waitMsgTo(timeout);
            logInfo("received event on subject " + subject);

            return ret;
        }
        catch (ZMsgBus.ZMsgBusTimeoutException toe)
        {
            logInfo("Timeout listening for tib event " + subject + ":" + toe);
            throw new ConnectionTimeoutException("Timeout listening for tib event " + subject + ":" + toe);
        }
        catch (Exception e)
        {
            logInfo("Exception listening for tib event " + subject + ":" + e);
            throw new ConnectionException("Exception listening for tib event " + subject + ":" + e);
        }
        finally
        {
            try
            {
                bus.close();
                bus = null;
            }
            catch (Exception e)
            {
                ErrorManager.handleError(e, this);
            }
        }
    }


    /**
     * adds an listener on a Tibco rendevous subject  (EVENT)
     * @param subject of the event producer
     * @param listener the listener to be registered
     * @throws ConnectionException if a listener for the subject already exists
     */
    public void addSubjectListener(String subject, ZMsgBusListener listener) throws ConnectionException
    {
        //only allow one listener on an subject !!!!
        logInfo("adding listener for subject " + subject);
        // One bus per subject. The listener is also stored in _listenerMap so that
        // connectListeners can attach it again after a reconnect.
        ZMsgBusTibco6 bus = (ZMsgBusTibco6) _listenerBusMap.get(subject);

        if (bus == null)
        {
            logInfo("creating bus for subject " + subject);
            bus = createZMsgBus();
            _listenerBusMap.put(subject, bus);
            _listenerMap.put(subject, listener);
            bus.addListener(subject, listener);
        }
        else
        {
            throw new ConnectionException("Two listeners for subject " + subject + " are not allowed");
        }
    }

    /**
     * removes the listener on the subject
     * @param subject to remove the listener for
     * @throws ConnectionException if there is no listener for the subject
     */
    public void removeSubjectListener(String subject) throws ConnectionException
    {
        // Removing both entries means a later connect will not attach this listener again.
        ZMsgBusTibco6 bus = (ZMsgBusTibco6) _listenerBusMap.get(subject);

        if (bus != null)
        {
            logInfo("removing listeners for subject " + subject);
            _listenerBusMap.remove(subject);
            _listenerMap.remove(subject);
            bus.close();
        }
        else
        {
            logInfo("no listeners for subject " + subject);
            throw new ConnectionException("No listener for subject " + subject);
        }
    }

    /**
     * Returns the string value of the first element named "Data". Returns "" when there is no such
     * element or when it is not a ZString.
     */
    private String getDataElement(ZList resultList)
    {
        String s = "";

        for (int i = 0, size = resultList.getElementCount(); i < size; ++i)
        {
            ZModel element = (ZModel) resultList.getElementAt(i);

            if ((element.getZIdentifier() != null) && element.getZIdentifier().getZID().equals(S_DATA))
            {
                if (element instanceof ZString)
                {
                    s = ((ZString) element).getStringValue();
                }
                else
                {
                    logInfo("Error: element Data is no a ZString!");
                }

                break;
            }
        }

        return s;
    }

    /**
     * The transport must exist before the listeners are attached, because each listener bus is
     * created on it.
     */
    @Override
    public void connect() throws ConnectionException
    {
        logInfo("connecting");
        setConnectionState("AttemptConnection");
        getRvSession();
        connectListeners();
        setConnectionState("Connected");
    }

    /**
     * shutdown this connection. close all listeners and the tibco transport.
     * @throws ConnectionException
     */
    public void disconnect() throws ConnectionException
    {
        //remove all listeners
        try
        {
            disconnectListeners();
            // Listeners are detached before the transport ends. Any exception here is recorded,
            // and finally still clears the transport so the next getRvSession builds a new one.
            logInfo("CLOSE MES TIBCO transport: " + _rvSession.getDaemon() + " - " + _rvSession.getService());
            ZMsgBusTibco6.term(_rvSession);
            //again close handle
            Tibrv.close();
        }
        catch (Exception ex)
        {
            ErrorManager.handleError(ex, this);
            setLastError(ex);
        }
        finally
        {
            _rvSession = null;
        }

        setConnectionState("Disconnected");
    }

    /**
     * Drops only the bus entries and keeps _listenerMap, so connectListeners finds these subjects
     * without a bus and attaches them again.
     */
    private void disconnectListeners()
    {
        ArrayList keys = new ArrayList();
        keys.addAll(_listenerMap.keySet());

        for (Iterator it = keys.iterator(); it.hasNext();)
        {
            String subject = (String) it.next();

            try
            {
                // An error on one subject is reported and the loop goes on with the rest.
                ZMsgBusTibco6 bus = (ZMsgBusTibco6) _listenerBusMap.remove(subject);
                bus.removeListener(subject);
                bus.close();
            }
            catch (RuntimeException e1)
            {
                ErrorManager.handleError(e1, this);
            }
        }
    }

    private void connectListeners() throws ConnectionException
    {
        // The keys are copied because addSubjectListener changes _listenerMap during the loop.
        // Iterating the live key set would throw ConcurrentModificationException.
        ArrayList keys = new ArrayList();
        keys.addAll(_listenerMap.keySet());

        for (Iterator it = keys.iterator(); it.hasNext();)
        {
            String subject = (String) it.next();
            ZMsgBusTibco6 bus = (ZMsgBusTibco6) _listenerBusMap.get(subject);

            if (bus == null)
            {
                // Taken out and passed back through addSubjectListener, which puts it back and
                // builds a fresh bus on the current transport.
                ZMsgBusListener listener = (ZMsgBusListener) _listenerMap.remove(subject);
                addSubjectListener(subject, listener);
            }
        }
    }

    /**
     * @throws ConnectionException if the tibco transport is not valid
     */
    public void testConnect() throws ConnectionException
    {
        if (!getRvSession().isValid())
        {
            throw new ConnectionException("Transport is not valid");
        }
    }

    /**
     * closes all listeners and the tibco transport and connects again.
     * @throws ConnectionException
     */
    public void reconnect() throws ConnectionException
    {
        // A failed disconnect is only recorded, so reinitialize and connect always run.
        try
        {
            disconnect();
        }
        catch (Exception ex)
        {
            ErrorManager.handleError(ex, this);
            setLastError(ex);
        }

        ZMsgBusTibco6.reinitialize();
        connect();
    }

    /**
     * Dispatches the default Tibrv queue forever. Any error is reported and dispatching starts
     * again.
     */
    private class TibRvDispatchThread extends Thread
    {
        @Override
        public void run()
        {
            logInfo("starting dispatch Thread");

            while (true)
            {
                try
                {
                    while (true)
                    {
                        TibrvQueue queue = Tibrv.defaultQueue();
                        if (queue != null)
                        {
                            queue.dispatch();
                        }
                    }
                }
                catch (TibrvException e)
                {
                    ErrorManager.handleError(e, this);
                }
                catch (InterruptedException e)
                {
                    ErrorManager.handleError(e, this);
                }
                catch (Throwable e)
                {
                    ErrorManager.handleError(e, this);
                }
            }
        }

    }

    @SuppressWarnings("unused")
    public static void main(String[] args) throws Exception
    {
        // Repeated connect calls create the transport only once, because getRvSession reuses the
        // existing one.
        PacTibConnection pcmi = new PacTibConnection(null, null, null, null, "prefix", 1000);

        for (int i = 0; i < 100; i++)
        {
            pcmi.connect();
        }
    }

    public ZModel getAttrDaemon()
    {
        return ZConstantString.getConstant(_daemon);
    }

    public ZModel getAttrService()
    {
        return ZConstantString.getConstant(_tibService);
    }

    public ZModel getAttrSubject()
    {
        return ZConstantString.getConstant(_subject);
    }

    public ZModel getAttrNetwork()
    {
        return ZConstantString.getConstant(_network);
    }

    public ZModel getAttrTimeOut()
    {
        // Rendered as a decimal string; for example 1000 becomes "1000".
        return ZConstantString.getConstant(_timout + "");
    }
}
