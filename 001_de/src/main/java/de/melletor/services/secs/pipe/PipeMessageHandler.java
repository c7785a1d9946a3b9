/*
 * Base for handlers that take pipe events for one code, plus up to two extra codes, and process
 * them on their own daemon thread. start registers this object as listener on the reader,
 * messageReceived queues each event, and run takes them in arrival order and passes them to the
 * subclass's handle inside a ZPers session that gets a checkpoint after every loop pass. stop
 * clears the started flag under the queue lock, wakes the thread and removes the listeners.
 */
package de.melletor.services.secs.pipe;

import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.util.TooManyListenersException;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * listen to a pipe message and handle it properly
 * 
 * to use, define a new subclass that implements the abstract methods.
 * 
 *
 */
public abstract class PipeMessageHandler implements Runnable, PipeListener {

	/** the reader */
	private IPipeReader _pr;
	/** listen for this code only */
	private int _code;
	/**
	 * Extra codes handled by the same object; a negative value, as the two-argument constructor
	 * passes, means not registered.
	 */
	private int _splitCode1;
	private int _splitCode2;
	/** used internally */
	private volatile boolean _started = false;
    /**
     * queue of received events waiting to be handled by the handler thread
     */
    private Queue _queue ;	

	/**
	 * Created lazily for the runtime class, so subclasses log under their own names.
	 */
	private Log _log;

	protected PipeMessageHandler(IPipeReader pr, int code) {
		this(pr, code, -1, -1);
	}

	protected PipeMessageHandler(IPipeReader pr, int code, int splitCode1, int splitCode2) {
		super();
		// start and stop use the reader without checks, so a null one is rejected here.
		if (pr == null) {
			throw new IllegalArgumentException("Argument PipeReader must not be null");
		}
		_pr = pr;
		_code = code;
		_splitCode1 = splitCode1;
		_splitCode2 = splitCode2;
                // use internal queue to save messages;
                _queue = new Queue();
	}
	
	protected Log getLog() {
		if (_log == null) {
			_log = LogFactory.getLog(getClass());
		}
		return _log;
	}
	
	/**
	 * start the message handler
	 */
	public void start() {	
		// The thread is created first but only started once every listener registration succeeded.
		Thread t = new Thread(this, "PipeMessageHandler_" + _code);
		try {
			_pr.addPipeListener(_code, this);
			if (_splitCode1 >= 0) {
				_pr.addPipeListener(_splitCode1, this);
			}
			if (_splitCode2 >= 0) {
				_pr.addPipeListener(_splitCode2, this);
			}
		} catch (TooManyListenersException x) {
			// Any code already taken by another listener ends start with an
			// IllegalArgumentException and no thread running.
			throw new IllegalArgumentException("PipeMessageHandler already available for code: " + _code);
		}
		// Set before the thread starts so the run loop does not exit at once.
		_started = true;
		t.setDaemon(true);
		t.start();
	}
	
	public void stop() {
		// Clearing the flag and notifying under the queue's lock means a thread inside
		// getPipeEvent cannot miss the wakeup between its check and its wait.
		synchronized (_queue) {
			_started = false;
			_queue.notifyAll();
		}
		_pr.removePipeListener(_code, this);
		if (_splitCode1 >= 0) {
			_pr.removePipeListener(_splitCode1, this);
		}
		if (_splitCode2 >= 0) {
			_pr.removePipeListener(_splitCode2, this);
		}
	}
	
	@Override
	public void run() {
		// A session is open before the first event; after each pass it is checkpointed, or
		// restarted if none is open, and confirmed when the loop ends.
		ZPersSessionHelper.startSession();
		try {
			while (_started) {
				try {
					PipeEvent pe = _queue.getPipeEvent();
					if (pe != null) {
						handle(pe);
					}
				} catch (Throwable x)
				{
					getLog().error("uncaught exception: " + x);
					ErrorManager.handleError(x, this);
				}
				if (ZPersSessionHelper.sessionStarted()) {
					ZPersSessionHelper.checkPoint();
				} else {
					ZPersSessionHelper.startSession();
				}
			}
		} finally {
			if (ZPersSessionHelper.sessionStarted()) {
				ZPersSessionHelper.confirmSession();
			}
		}
	}
        
	/** handler from PipeListener */
	@Override
	public int messageReceived(PipeEvent pe) {
		// Runs on the reader's side and only enqueues, so the reader is not held up by handle.
		if (getLog().isTraceEnabled()) getLog().trace("PipeMessageHandler(" + pe.getCode() + "): messageReceived: ");
		_queue.addPipeEvent(pe);
		return 0;
	}
	
	/**
	 * handle a received pipe event
	 */
	abstract protected void handle(PipeEvent pe);
        
    /**
     * Uses the handler's _started flag, so an empty queue does not block once the handler is
     * stopped.
     */
    private class Queue {
    	
	private Vector _queueV = new Vector();
	/**
	 * Constructor of the class
	 */
	public Queue() {
	}
	public synchronized void addPipeEvent(PipeEvent pe) {
		 _queueV.addElement(pe);
		// A single notify suffices because only the handler thread waits on this queue.
		notify();
	}
        
        public synchronized PipeEvent getPipeEvent() {
                // This is a single wait, not a loop: after stop, an interrupt or a wakeup with
                // nothing queued it returns null and run simply loops again.
                if (_queueV.size() == 0 && _started)
                {
                    try {
                        wait();
                    } catch (InterruptedException exc) {
                            ErrorManager.handleError(exc, this);
                    }

                }
                if (_queueV.size() > 0) {
                    // Taking element 0 gives first-in, first-out order.
                    PipeEvent ev = (PipeEvent)_queueV.elementAt(0);
                    _queueV.removeElementAt(0);
                    return ev;
                }
                return null;
        }
    }

}
