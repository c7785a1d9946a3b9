package de.melletor.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements a signaller. <br>
 * <p>
 * Each thread may wait for the signaller. After signalling, all waiting threads
 * will be awakend.
 * </p>
 * <p>
 * Optionally, a infomation object may be set.
 * <p>
 * The signalling can be resetted to be signalled again.
 * <p>
 * Multiple signallings will wake up all sleeping threads once only.
 * </p>
 * 
 * @see java.lang.Thread
 */
public class Signal 
{

	/**
	 * True means not yet signalled; stays false until reset.
	 */
	private boolean _wait;
	private Object _info;
	private Object _monitor;
	private static final Log _logger = LogFactory.getLog(Signal.class);

	/**
	 * Creates a signal with an Object for monitor.
	 * 
	 * @param info
	 *            the info
	 * @param monitor
	 *            the monitor
	 */
	public Signal(Object info, Object monitor) {
		// A shared monitor lets several signals use one lock; notifyAll then wakes waiters of all
		// of them, and each rechecks its own flag.
		if (monitor == null)
			throw new IllegalArgumentException("monitor is null");
		_wait = true;
		_monitor = monitor;
		setInfo(info);
	}

	/**
	 * Constructor - creates a Signal.
	 */
	public Signal() {
		this(null);
	}

	/**
	 * @param info
	 *            the info
	 */
	public Signal(Object info) {
		_wait = true;
		// Without a monitor the signal locks on itself.
		_monitor = this;
		setInfo(info);
	}

	/**
	 * Waits for the signaller. <br>
	 * If already signalled, no wait occurs - use <code>reset</code> before!
	 * 
	 * @return the info
	 */
	public Object waitForSignal() {
		synchronized (_monitor) {
			// Loops over spurious wakeups and wakeups meant for other signals on the same monitor;
			// an interrupt is logged and waiting continues.
			while (_wait) {
				try {
					_monitor.wait();
				} catch (InterruptedException e) {
					_logger.warn("Interrupted while waiting for signal", e);
				}
			}

			return getInfo();
		}
	}

	/**
	 * Waits for the signaller. <br>
	 * If already signalled, no wait occurs!
	 * 
	 * @param timeout
	 *            time to wait in m sec.
	 * @return the info
	 * @throws TimeoutException
	 *             if timeout expired
	 */
	public Object waitForSignal(long timeout) throws TimeoutException {
		synchronized (_monitor) {

			long timeToGo;
			// An absolute deadline keeps re-waits to the remaining time. A timeout of zero or less
			// never waits, since wait(0) would block without limit, and throws unless already
			// signalled.
			final long limit = timeout + System.currentTimeMillis();

			timeToGo = timeout;
			while (_wait && timeToGo > 0) {
				try {
					_logger.debug("Wait For " + timeToGo);
					_monitor.wait(timeToGo);
				} catch (InterruptedException e) {
					_logger.warn("Interrupted while waiting for signal", e);
				}
				timeToGo = limit - System.currentTimeMillis();
			}

			if (_wait)
				throw new TimeoutException();
			else
				return getInfo();
		}
	}

	/**
	 * Moves the signal in signalled state.
	 */
	public void signal() {
		synchronized (_monitor) {
			_wait = false;
			_monitor.notifyAll();
		}
	}

	/**
	 * Moves the signal in signalled state.
	 * 
	 * @param info
	 *            the info
	 */
	public void signal(Object info) {
		// Info is set under the same lock as the flag, so a woken waiter sees it.
		synchronized (_monitor) {
			setInfo(info);
			signal();
		}
	}

	/**
	 * Returns the info from last signalling.
	 * 
	 * @return the info
	 */
	public Object getInfo() {
		return _info;
	}

	/**
	 * Sets the info for next signalling.
	 * 
	 * @param info
	 *            the info
	 */
	public void setInfo(Object info) {
		_info = info;
	}

	/**
	 * Resets the signal for next waiting.
	 */
	public void reset() {
		synchronized (_monitor) {
			_wait = true;
		}
	}

	/**
	 * Resets the signal for next waiting.
	 * 
	 * @param info
	 *            the info
	 */
	public void reset(Object info) {
		synchronized (_monitor) {
			reset();
			setInfo(info);
		}
	}

}
