/*
 * Queues coded messages and writes them to a pipe on a background daemon thread. writeMsg adds a
 * QueuedMessage to the MessageQueue, and run() takes messages out in order and passes each to the
 * subclass's writeMsgToPipe. The subclass also supplies doStart, doStop and the direct write. The
 * volatile _started flag is shared by callers, the writer thread and the queue, and stop() wakes a
 * waiting thread so it sees the flag cleared.
 */
package de.melletor.services.secs.pipe;

import de.melletor.services.secs.SecsConnectionException;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.util.error.ErrorManager;

import java.io.IOException;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base class for writing Secs messages to pipes.
 */
public abstract class PipeWriter implements Runnable, IPipeWriter {

    protected static final int LENGTH_CODE = 4;

    private String _filename;
    volatile boolean _started = false;
    MessageQueue _queue = new MessageQueue();

    private Log _log;

    public abstract String getName();

    public boolean isStarted() {
        return _started;
    }

    /**
     * Returns silently if already started or if doStart returns false. The flag is set before the
     * thread starts so that run() enters its loop.
     */
    public void start() throws IOException {
        if (_started) return;
        if (!doStart()) return;
        _started = true;
        getLog().info("starting PipeWriter OK");
        Thread t = new Thread(this, "PipeWriter");
        t.setDaemon(true);
        t.start();
    }


    protected abstract boolean doStart() throws IOException;


    /**
     * Clears the flag, then notifies under the queue lock so a writer thread waiting in getMessage
     * wakes and leaves run().
     */
    public void stop() throws IOException {
        getLog().info("stopping PipeWriter at " + _filename);
        _started = false;
        synchronized (_queue) {
            _queue.notifyAll();
        }
        doStop();
        getLog().info("stopping PipeWriter OK");
    }

    protected abstract void doStop();


    public void write(String s) throws SecsServiceException, IOException {
         write(s, false);
    }


    public void writeLn(String s) throws SecsServiceException, IOException {
         write(s, true);
    }

    /**
     * Writes directly rather than through the queue; the subclass decides what newLine means.
     */
    public abstract void write(String s, boolean newLine) throws SecsServiceException, IOException;






    /**
     * Queues a message with the given code for writing to the pipe.
     */
    public void writeMsg(int code, String s) throws SecsServiceException {
        // Rejects messages before start() or after stop(). Accepted messages are written later on
        // the writer thread, so write errors never reach the caller.
        if (!_started) throw new SecsConnectionException("Not started");
        _queue.addMessage(new QueuedMessage(code, s));
    }


    protected abstract void writeMsgToPipe(QueuedMessage qMsg);

    /**
     * Catching Throwable keeps one failing write from ending the thread; a null from the queue
     * just loops back to check the flag.
     */
    public void run() {
        while (_started) {
            try {
                QueuedMessage qMsg = _queue.getMessage();

                if (qMsg != null) {
                    writeMsgToPipe(qMsg);

                }

             } catch (Throwable x) {
                 getLog().error("uncaught exception: " + x);
                 ErrorManager.handleError(x, this);
            }

        }
    }


    protected class MessageQueue {

        private Vector _queueV = new Vector();

        public MessageQueue() {
        }

        /**
         * Appends at the tail and wakes one waiting getMessage, giving first-in first-out order.
         */
        public synchronized void addMessage(QueuedMessage qMsg){
            if (getLog().isDebugEnabled()) getLog().debug( "MessageQueue: adding message "+ qMsg.getCode());
            _queueV.addElement(qMsg);
            notify();
        }


        /**
         * Waits only when the queue is empty and the writer is still started. After waking it
         * returns the head, or null if woken by stop(), interrupted, or still empty.
         */
        public synchronized QueuedMessage getMessage() {
            if (_queueV.size() == 0 && _started){
                try {
                    wait();
                } catch (InterruptedException exc) {
                    ErrorManager.handleError(exc, this);
                }
            }
            if (_queueV.size() > 0){
                QueuedMessage qMsg = (QueuedMessage)_queueV.elementAt(0);
                    _queueV.removeElementAt(0);
                    if (getLog().isDebugEnabled()) getLog().debug("MessageQueue: getting message "+ qMsg.getCode());
                    return qMsg;
            }
            return null;
        }

        public synchronized int getQueueSize(){
            return _queueV.size();
        }

    }

    /**
     * Code and text of one queued message, fixed at construction.
     */
    protected class QueuedMessage {

        private int _code;
        private String _msg;

        public QueuedMessage(int code, String msg){
            _code = code;
            _msg = msg;
        }

        public int getCode() {
            return _code;
        }

        public String getMsg() {
            return _msg;
        }
    }


    protected Log getLog() {
        if (_log == null) {
            _log = LogFactory.getLog(getClass());
        }
        return _log;
    }

}
