/*
 * Reads entries from a pipe on a background daemon thread and hands each one to the listener
 * registered for its message code. A subclass supplies the pipe through doStart, doStop,
 * readPipeEntry and reopenPipe. readPipeEntry stores the bytes with setBuffer and returns how many
 * were read, or a negative number at end of pipe. Each entry starts with a LENGTH_CODE-digit
 * decimal code followed by a body that ends at a zero byte, at a '*' plus line feed, or at the
 * read length. Listeners run on the reader thread, one per code.
 */
package de.melletor.services.secs.pipe;

import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import java.io.IOException;
import java.util.Hashtable;
import java.util.TooManyListenersException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class PipeReader implements Runnable, IPipeReader {

    /**
     * Number of leading bytes that hold the decimal message code, so an entry starting "0012"
     * carries code 12.
     */
    protected static final int LENGTH_CODE = 4;

    private volatile boolean _started = false;
    private int _messageCode;
    private String _messageBody;
    private long _timeLastMessage;
    /**
     * Maps an Integer code to its single PipeListener; Hashtable synchronizes registration from
     * other threads against lookup on the reader thread.
     */
    private Hashtable _listeners = new Hashtable();
    /**
     * Filled by the subclass in readPipeEntry; run() reads only the first l bytes of it.
     */
    private byte[] _buffer = null;

    /**
     * True when the last body ended with '*' and a line feed, false when it ended at a zero byte,
     * and unchanged when neither was found.
     */
    private boolean _newEQPipeDevice = false;

    private Log _log;

    public boolean isNewEQPipeDevice() {
        return _newEQPipeDevice;
    }

    public abstract String getName();

    public byte[] getBuffer() {
        return _buffer;
    }

    public void setBuffer(byte[] buffer) {
        _buffer = buffer;
    }

    public boolean isStarted() {
        return _started;
    }

    /**
     * A second call only warns. If doStart returns false nothing starts and the flag stays clear.
     * A bad PipeReader.ThreadPriority value goes to ErrorManager, and the thread still starts with
     * its default priority.
     */
    public void start() throws IOException {
        if (_started) {
            getLog().warn("already started PipeReader thread");
            return;
        }
        if (!doStart()) return;
        _started = true;
        getLog().info("starting PipeReader OK");
        Thread t = new Thread(this, "PipeReader");
        t.setDaemon(true);
        String prio = PropertyHelper.getProperty("PipeReader.ThreadPriority");

        if (prio != null) {
            try {
                t.setPriority(Integer.parseInt(prio));
            } catch (Exception e){
                ErrorManager.handleError(e, this);
            }
        }
        t.start();
    }


    protected abstract boolean doStart() throws IOException;

    /**
     * Clears the flag before doStop closes the pipe, so a read that then ends or fails makes run()
     * leave its loop instead of reopening.
     */
    public void stop() throws IOException {
        _started = false;
        doStop();
        getLog().info("stopping PipeReader OK");
    }

    protected abstract void doStop() throws IOException;




    public void run() {
        // The flag is set by start() before the reader thread is created.
        while (_started) {
            try {
                if (getLog().isDebugEnabled()) getLog().debug("<before read>");
                int l = readPipeEntry();

                // Set after every completed read, including end of pipe and short entries, but not
                // when the read throws.
                _timeLastMessage = System.currentTimeMillis();
                // A negative length means end of pipe. It reopens the pipe unless the reader was
                // stopped, and never reaches a listener.
                if (l < 0) { // end of pipe
                    if (!_started) break;
                    reopenPipe();
                    continue;
                }

                if (getLog().isDebugEnabled()) getLog().debug("<buffer read: " + l + '>');

                if (l >= LENGTH_CODE) {

                    String cstr = new String(_buffer, 0, LENGTH_CODE);
                    // A non-numeric code throws NumberFormatException, which the catch below
                    // handles by reopening the pipe.
                    _messageCode = Integer.parseInt(cstr);
                    if (getLog().isDebugEnabled()) getLog().debug("code:" + _messageCode);

                    if (l > LENGTH_CODE) {
                        int endIdx;
                        // Example: "0012HELLO*" plus a line feed with l = 11 stops at index 10,
                        // steps back to the '*' at 9 and yields the body "HELLO". "0012AB" plus a
                        // zero byte yields "AB". With no terminator the body runs to l.
                        for (endIdx = LENGTH_CODE; endIdx < l; endIdx++){
                            if (_buffer[endIdx] == 0) {
                                _newEQPipeDevice = false;
                                break;
                            }

                            if (_buffer[endIdx - 1] == '*' && _buffer[endIdx] == 10) {      //EQ Pipe Device sends msg with a '*' followed by 0xa
                                _newEQPipeDevice = true;
                                endIdx--;                                                   // '*' should be removed
                                break;
                            }
                        }

                        if (endIdx > l) endIdx = l;

                        _messageBody = new String(_buffer, LENGTH_CODE, endIdx - LENGTH_CODE);

                        if (getLog().isDebugEnabled()) getLog().debug("message(" + (_messageBody.length()) + "):" + _messageBody);
                        Integer key = new Integer(_messageCode);
                        PipeListener myListener = (PipeListener)_listeners.get(key);
                        if (myListener != null) {
                            myListener.messageReceived(new PipeEvent(this, _messageCode, _messageBody));
                        } else {
                            getLog().info("no listener for code "+ _messageCode);
                        }
                    } else {
                        // Exactly LENGTH_CODE bytes means a code without a body, so no listener is
                        // called.
                        getLog().warn("<no message included>");
                    }

                } else {
                    getLog().warn("<unable to extract code (msg too short)>");
                }

            } catch (Throwable x) {
                // Any failure, including one thrown by a listener, is reported and the pipe is
                // reopened. The thread ends if it was stopped or if reopening fails.
                ErrorManager.handleError(x, this);
                // try to reopen the pipe; stop reading if that fails
                getLog().error("<Exception At Reading Pipe: reopening pipe...>");
                if (!_started) break;
                try {
                    reopenPipe();
                } catch (Exception x2){
                    getLog().error("Unable to reopen pipe!");
                    break;
                }
            }

        }
    }


    protected abstract void reopenPipe() throws IOException;

    protected abstract int readPipeEntry() throws IOException;


    /**
     * Allows one listener per code; a second one for the same code throws
     * TooManyListenersException and leaves the first in place.
     */
    public void addPipeListener(int code, PipeListener l) throws TooManyListenersException {
        System.out.println("Added PipeListener for code " + code);

        Integer key = new Integer(code);
        PipeListener myListener = (PipeListener)_listeners.get(key);
        if (myListener != null) {
            throw new TooManyListenersException("ReplyPipeListener already set: " + myListener + " for code: " + code);
        }
        _listeners.put(key, l);
    }

    /**
     * Removes only when l is the very instance registered for the code, so a different listener
     * cannot unregister it.
     */
    public void removePipeListener(int code, PipeListener l) {
        Integer key = new Integer(code);
        PipeListener myListener = (PipeListener)_listeners.get(key);
        if (myListener == l) _listeners.remove(key);
    }



    /**
     * Milliseconds since the epoch of the last completed read, or zero before any read.
     */
    public long getTimeLastMessage() {
        return _timeLastMessage;
    }


    protected Log getLog() {
        if (_log == null) {
            _log = LogFactory.getLog(getClass());
        }
        return _log;
    }


}
