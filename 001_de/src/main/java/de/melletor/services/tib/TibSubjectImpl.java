/*
 * Subscribes to one Rendezvous subject and hands each received message to registered listeners.
 * initialize gets a listener from the service's connection with this object as callback, then
 * starts a dispatcher thread that pumps that listener's queue. Each message reaching onMsg is
 * converted to a ZListModel. A conversion failure is counted, published as a scope parameter and
 * answered with an error reply; otherwise the listeners are notified with the original message
 * kept in a TibSubjectNotificationContext. notifyListener sends back any non-null listener reply.
 * terminate stops the thread and clears the initialized flag so that initialize can run again.
 */
package de.melletor.services.tib;

import com.tibco.tibrv.TibrvException;
import com.tibco.tibrv.TibrvListener;
import com.tibco.tibrv.TibrvMsg;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubjectImpl;
import de.melletor.services.base.SubjectNotificationContext;
import de.melletor.services.util.ServiceScopeAdapter;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TibSubjectImpl extends ServiceSubjectImpl<TibSubjectListener> implements TibSubject {

    private static final long serialVersionUID = 1L;

    private String _subject;
    private int _cnt;

    /**
     * Shared by all instances, so each dispatcher thread gets its own numbered name: the first
     * becomes TibSubjectDispatcher_0, the next TibSubjectDispatcher_1, and so on.
     */
    private static int _tibSubjectCounter = 0;
    private TibrvListener _rvListener;
    private long _errorCount;
    private TibSubjectDispatch _dispatcher;
    /**
     * Guards initialize so that a repeated call creates no second Rendezvous listener or
     * dispatcher thread; it is reset on failure and in terminate.
     */
    private AtomicBoolean _initialized = new AtomicBoolean(false);
    private Log LOGGER = LogFactory.getLog(TibSubjectImpl.class);

    public TibSubjectImpl(String subject) {
        this(subject, subject);
    }

    public TibSubjectImpl(String id, String subject) {
        super(ZConstantString.getConstant(id));
        _subject = subject;
    }

    @Override
    public void initialize() throws ServiceException {
        if (_subject == null) {
            throw new ServiceException("No subject to subscribe configured!");
        }
        try {
            // Only the call that flips false to true does the setup; later calls just log a
            // warning until terminate resets the flag.
            if (_initialized.compareAndSet(false, true)) {
                TibConnectionImpl connection = (TibConnectionImpl) getService().getConnection();
                // Passing this registers the object as the callback, so received messages arrive
                // in onMsg.
                TibrvListener rvListener = connection.createTibrvListener(getSubject(), this);
                setTibRvListener(rvListener);
                String threadName = "TibSubjectDispatcher_" + _tibSubjectCounter++;
                _dispatcher = new TibSubjectDispatch(threadName);
                _dispatcher.start();
            } else {
                LOGGER.warn("Try to initialize already initialized TibSubjectImpl " + getSubject() + " with id " + getName());
            }
        } catch (Throwable t) {
            // Clearing the flag lets a later initialize retry after any failure, including one
            // after the flag was already set.
            _initialized.set(false);
            throw new ServiceException("Cannot initialize Subject ", t);
        }
    }
    
    @Override
    public void terminate() throws ServiceException {
        // The null check means terminate does nothing to the dispatcher when initialize never
        // succeeded, yet the flag is still cleared below.
        if (_dispatcher != null) {
            // The dispatch loop checks the flag only between dispatch calls, so the thread ends
            // after its current dispatch returns.
            _dispatcher.stopDispatching();
            _dispatcher = null;
            setTibRvListener(null);
        }
        _initialized.set(false);
    }
    
    @Override
    public String getSubject() {
        return _subject;
    }

    @Override
    public void setSubject(String subject) {
        _subject = subject;
    }

    @Override
    public boolean isValid() {
        // Needs a successful initialize first, since _rvListener is set only there.
        return _rvListener.isValid();
    }

    @Override
    public void destroy() {
        _rvListener.destroy();
    }

    public final void onMsg(TibrvListener listener, TibrvMsg tibrvmsg) {
        Thread currentThread = Thread.currentThread();
        String originalThreadName = currentThread.getName();
        // The thread is renamed only while this message is handled; the finally block restores the
        // old name even when conversion or notification throws.
        currentThread.setName(getNotificationThreadName(currentThread));
        try {
            logInfo("onMsg: '" + listener + "', message: '" + tibrvmsg + "'.");
            String subject = tibrvmsg.getSendSubject();
            ZListModel list;
            try {
                list = convertMessage(tibrvmsg, subject);
            } catch (Exception e) {
                handleTibRvMessageError(e, tibrvmsg);

                // A failed conversion stops here, so _cnt and the listeners see only messages that
                // converted.
                return;
            }

            _cnt++;
            logInfo("TibSubject '" + getName() + "' received message (counter=" + _cnt + "): " + new ZProperties(list).toXmlString());
            notifyServiceSubjectListeners(list, new TibSubjectNotificationContext(tibrvmsg));
        } finally {
            currentThread.setName(originalThreadName);
        }
    }

    public final void handleTibRvMessageError(Exception e, TibrvMsg tibrvmsg) {
        ErrorManager.handleError(e, this);
        _errorCount += 1;
        // Publishes the running error count under the subject name, within the range 0 to
        // Long.MAX_VALUE.
        new ServiceScopeAdapter().setScopeParameter(getSubject(), "ErrorCount", _errorCount, 0L, Long.MAX_VALUE, 
                 "count of errors on subject calls", "count of errors on subject calls");
        logError("TibSubject '" + getName() + "' received message (error counter=" + _errorCount + "), send error reply!");
        sendErrorReply(e, tibrvmsg);
    }

    /** Is called when an error on processing of request message from subject listener occurs. */
    protected void sendErrorReply(Exception e, TibrvMsg tibrvmsg) {
        ZListModel<ZModel> reply = createErrorReplyList(e);
        try {
            ((TibConnection) getService().getConnection()).sendReply(tibrvmsg, reply);
        } catch (ServiceException e1) {
            ErrorManager.handleError(e1, this);
        }
    }

    protected ZListModel<ZModel> createErrorReplyList(Exception e) {
        ZProperties reply = new ZProperties("ErrorReply");
        // Every error reply carries ECD 1, with the exception text in ETX.
        reply.setInt("ECD", 1);
        reply.setString("ETX", createExceptionErrorText(e));
        reply.setString("CMD", "Error");
        return reply.getListModel();
    }

    /** 
     * Create an error text for the reply to send from the exception 
     * @param e the exception
     * @return the message of the exception, or its stack trace if the message is empty
     */
    protected String createExceptionErrorText(Exception e) {
        String etx;
        // An exception whose message is "timeout" gives "timeout"; a null or empty message gives
        // the full printed stack trace.
        if ((e.getMessage() != null) && (e.getMessage().length() != 0)) {
            etx = e.getMessage();
        } else {
            Writer stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            etx = stringWriter.toString();

        }
        return etx;
    }

    protected ZListModel convertMessage(TibrvMsg tibrvmsg, String subject) throws Exception {
        return new TibMessageConverter().tibrvMsg2ZList(tibrvmsg, subject);
    }

    class TibSubjectDispatch extends Thread {
        private volatile boolean _hasToDispatch = true;
        
        public TibSubjectDispatch(String name) {
            super(name);
        }

        @Override
        public void run() {
            logInfo("TibSubject '" + getName() + "' start dispatcher thread.");
            try {
                // Keeps dispatching until the listener is no longer valid or stopDispatching has
                // been called.
                while (_rvListener.isValid() && _hasToDispatch) {
                    _rvListener.getQueue().dispatch();
                }
            } catch (TibrvException e) {
                ErrorManager.handleError(e, this);
            } catch (InterruptedException e) {
                ErrorManager.handleError(e, this);
            }
            logInfo("TibSubject '" + getName() + "' finished dispatcher thread.");
        }
        
        public void stopDispatching () {
            _hasToDispatch = false;
        }
    }

    @Override
    protected void notifyListener(ZListModel param, Object listener, SubjectNotificationContext context) {
        // Only a TibSubjectListener paired with a Rendezvous context is served, because the reply
        // needs the original message to answer.
        if ((listener instanceof TibSubjectListener) && (context instanceof TibSubjectNotificationContext)) {
            TibrvMsg tibrvmsg = ((TibSubjectNotificationContext) context).getTibrvmsg();
            ZListModel reply = ((TibSubjectListener) listener).onMessage(this, param);
            // A null reply from the listener means nothing is sent back.
            if (reply != null) {
                logInfo("TibSubject '" + getName() + "' send reply: " + new ZProperties(reply).toXmlString());
                try {
                    ((TibConnection) getService().getConnection()).sendReply(tibrvmsg, reply);
                } catch (ServiceException e) {
                    ErrorManager.handleError(e, this);
                    logError("failed to send message", e);
                }
            }
        } else {
            logError("invalid notification parameter classes: "
                    + listener.getClass().getName() + "," + context.getClass().getName());
        }
    }

    @Override
    public void addTibSubjectListener(TibSubjectListener listener) {
        super.addServiceSubjectListener(listener);
    }

    @Override
    public void removeTibSubjectListener(TibSubjectListener listener) {
        super.removeServiceSubjectListener(listener);
    }

    public ZModel getAttrTibSubject() {
        // Yields a constant such as TibcoSubject=ORDERS.NEW for the subject ORDERS.NEW.
        return ZConstantString.getConstant("TibcoSubject=" + _subject);
    }

    @Override
    public void setTibRvListener(TibrvListener rvListener) {
        _rvListener = rvListener;
    }

}
