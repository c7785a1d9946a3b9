package de.melletor.util.timer;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import de.melletor.util.logging.Logging;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Daemon thread that fires each registered identifier and listener pair every interval seconds.
 * Listeners run on separate threads, and a listener still busy with a previous call is skipped.
 */
public class Timer extends Thread {
	private final static Log _logger = LogFactory.getLog(Timer.class);
	private Vector<TimerElement> _timerList;
	private boolean _active = true;
	/**
	 * This Hashtable is used to avoid parallel notifications of a TimerEventListener
	 */
	private final Hashtable<TimeEventListener, TimeEventListener> _runningCalls = new Hashtable<TimeEventListener, TimeEventListener>();
	private static Timer _defaultTimer;
	private static Object _monitor = new Object();
	private ThreadFactory _threadFactory;

	/**
	 * Returns a global common Timer
	 * 
	 * @return always a Timer
	 */
	public static Timer getDefaultTimer() {
		// Creation happens under the lock so concurrent first callers share one instance.
		synchronized (_monitor) {
			if (_defaultTimer == null) {
				_defaultTimer = new Timer();
			}
			return _defaultTimer;
		}
	}

	private class TimerElement {
		private final TimeEventListener listener;
		private final String identifier;
		private long time;
		private final int intervall;

		/**
		 * Constructor. After construction the time element is active.
		 * 
		 * @param _identifier
		 *            String to identify the listener in the system.
		 * @param _intervall
		 *            intervall after the listener should be informed in seconds.
		 * @param _listener
		 *            The registered Listener.
		 */
		public TimerElement(String _identifier, int _intervall,
				TimeEventListener _listener) {
			this.identifier = _identifier;
			this.intervall = _intervall;
			this.listener = _listener;
			// Due time in epoch milliseconds, e.g. interval 5 at time 1000 gives 6000.
			time = (long) intervall * 1000 + System.currentTimeMillis();
		}

		/**
		 * Get the ID of the listener.
		 * 
		 * @return The identifier.
		 */
		public String getIdentifier() {
			return identifier;
		}

		/**
		 * Get the Listener.
		 * 
		 * @return The listener.
		 */
		public TimeEventListener getListener() {
			return listener;
		}

		/**
		 * Get the timer intervall.
		 * 
		 * @return intervall in seconds.
		 */
		public int getIntervall() {
			return intervall;
		}

		/**
		 * Get the time of the next event.
		 * 
		 * @return time.
		 */
		public long getTime() {
			return time;
		}

		/**
		 * Calculate the new Time, when the next event is to be released.
		 */
		public void calcNewTime() {
			// Counts from now rather than from the previous due time, so a late poll shifts all
			// later events.
			time = (long) intervall * 1000 + System.currentTimeMillis();
		}
	}

	/**
	 * Creates a new Timerobject. After creation it is possible to register TimerEventListeners. The default ThreadFactory will
	 * be used to create threads that are started to inform the TimerEventListeners when a timerEvent occurs.
	 * The TimeEventListeners are called on the created threads.
	 */
	public Timer() {
		// Daemon so the timer alone does not keep the JVM running.
		setDaemon(true);
		_timerList = new Vector<TimerElement>();
		setThreadFactory(new DefaultThreadFactoryImpl());
	}

	/**
	 * Remove all registered listener and stop the timer.
	 */
	public synchronized void removeAll() {
		// Clearing the flag and waking run lets the loop end after its current pass.
		_active = false;
		notify();
		_timerList = new Vector<TimerElement>();

	}

	/**
	 * Returns the amount of listeners being registered to this timer.
	 */
	public int size() {
		return _timerList.size();
	}

	/**
	 * Add a listener to the timer.
	 * 
	 * @param _identifier
	 *            String to identify the listener in the system.
	 * @param _intervall
	 *            intervall after the listener should be informed in seconds.
	 * @param _listener
	 *            The registered Listener.
	 * @return true, if the listener was added successful.
	 */
	public synchronized boolean addListener(String _identifier,
			int _intervall, TimeEventListener _listener) {
		// Interval must be at least one second; null identifier or listener is rejected before
		// lookupPos, which needs both.
		if (_intervall <= 0) {
			throw new IllegalArgumentException("Intervall too short");
		} else if (_identifier == null) {
			throw new IllegalArgumentException("identifier is null");
		} else if (_listener == null) {
			throw new IllegalArgumentException("listener is null");
		} else if (lookupPos(_identifier, _listener) >= 0) {
			// The same pair is never registered twice.
			return false;
		} else {
			_timerList.addElement(new TimerElement(_identifier, _intervall, _listener));
			// The first registration starts the thread; later ones wake it so the wait is
			// recomputed for a possibly earlier deadline.
			if (!isAlive()) {
				start();
			} else {
				notifyAll();
			}
			return true;
		}
	}

	/**
	 * Remove a listener from the list.
	 * 
	 * @param identifier
	 *            String identifying the listener.
	 * @param listener
	 *            Listener to unregister.
	 * @return true, if the listener was successfully removed.
	 */
	public synchronized boolean removeListener(String identifier,
			TimeEventListener listener) {
		int i;

		if (identifier == null || listener == null) {
			return false;
		} else {
			// Also locks the list because lookup, minimum and pollTimerList lock the list, not the
			// timer.
			synchronized (_timerList) {
				if ((i = lookupPos(identifier, listener)) < 0) {
					return false;
				} else {
					_timerList.removeElementAt(i);
				}
			}
			// Wakes run so its wait matches the shortened list.
			notifyAll();
			return true;
		}
	}

	/**
	 * Lookup if listener is in timer.
	 * 
	 * @param _identifier
	 *            String identifying the listener.
	 * @param _listener
	 *            regestered listener.
	 */
	public boolean lookup(String _identifier, TimeEventListener _listener) {
		synchronized (_timerList) {
			if (_timerList.isEmpty() || _identifier == null || _listener == null) {
				return false;
			} else if (lookupPos(_identifier, _listener) >= 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * A match needs an equal listener and an identical identifier; -1 if absent. Both arguments
	 * must be non-null.
	 */
	private int lookupPos(String _identifier, TimeEventListener _listener) {
		synchronized (_timerList) {
			for (int i = 0; i < _timerList.size(); i++) {
				TimerElement timerElement = _timerList.elementAt(i);
				if (_listener.equals(timerElement.getListener())
						&& (0 == _identifier.compareTo(timerElement.getIdentifier()))) {
					return i;
				}
			}
			return -1;
		}

	}

	/**
	 * Main thread loop that isn't intended to be called by the user.
	 */
	public void run() {
		long actualTime = System.currentTimeMillis();

		while (_active) {
			// Repeats because delivery takes time and further entries may have become due
			// meanwhile.
			while (minimum() <= actualTime) {
				actualTime = pollTimerList(actualTime);
			}
			synchronized (this) {
				try {
					// Positive here because the inner loop ends only when the earliest deadline
					// lies after actualTime; an empty list waits until notified.
					if (_active) {
						wait(minimum() - actualTime);
					}
				} catch (InterruptedException s) {
					// An interrupt is only logged; the loop rechecks the flag.
					_logger.warn("Interrupted while waiting", s);
				}
			}
			actualTime = System.currentTimeMillis();
		}
		_logger.info("Timer finished");
	}

	private long pollTimerList(long actualTime) {
		Vector<TimerElement> timerListCopy = null;
		TimerElement timerElement;
		synchronized (_timerList) {
			// Iterating a copy lets listeners add or remove entries during delivery. Elements are
			// shared, so calcNewTime updates the live entry.
			timerListCopy = (Vector<TimerElement>) _timerList.clone();
		}
		for (int i = 0; i < timerListCopy.size(); i++) {
			timerElement = timerListCopy.elementAt(i);
			if (timerElement.getTime() <= actualTime) {
				// Rescheduled before delivery so a failing notification does not fire again on the
				// next pass.
				timerElement.calcNewTime();
				try {
					TimeEvent e = createTimeEvent();
					e.setIdentifier(timerElement.getIdentifier());
					e.setIntervall(timerElement.getIntervall());
					notifyEventListener(timerElement.getListener(), e);
				} catch (Throwable th) {
					_logger.error("Problem while notifying listener", th);
				}
			}
		}
		actualTime = System.currentTimeMillis();
		return actualTime;
	}

	/**
	 * Calculates the nearest next timerEvent from the list.
	 * 
	 * @return time when the next Event occurs. If there is no event in the List Long.MAX_VALUE will be
	 *         returned.
	 */
	private long minimum() {
		synchronized (_timerList) {

			if (_timerList == null || _timerList.size() == 0) {
				// Empty list means no deadline, so run waits until notified.
				return Long.MAX_VALUE;
			} else {
				TimerElement timerElement = _timerList.elementAt(0);
				long min = timerElement.getTime();
				for (int i = 1; i < _timerList.size(); i++) {
					timerElement = _timerList.elementAt(i);
					if( timerElement.getTime() < min) {
						min = timerElement.getTime();
					}
				}
				return min;
			}
		}
	}

	/**
	 * Hook for subclasses that need a different event type.
	 */
	protected TimeEvent createTimeEvent() {
		return new TimeEventImpl();
	}

	protected void notifyEventListener(TimeEventListener listener,
			TimeEvent e) {
		// Checked again in the runnable, because the thread runs later.
		if (_runningCalls.get(listener) != null) {
			_logger.warn("Timer call to listener " + e.getIdentifier()
					+ " is still pending, no call!");
		} else {
			Runnable listenerNotifierRunnable = new ListenerNotifyerRunnable(listener, e);
			// start on new thread
			this._getThreadFactory().createThread(listenerNotifierRunnable).start();
		}
	}
	
	/**
	 * Synchronized so a factory set from another thread is seen here.
	 */
	private synchronized ThreadFactory _getThreadFactory() {
		return _threadFactory;
	}
	
	public synchronized void setThreadFactory(ThreadFactory threadFactory) {
		this._threadFactory = threadFactory;
	}

	/**
	 * Marks the listener as running unless it already is; returns false if it was running.
	 */
	private boolean claimCall(TimeEventListener listener) {
		synchronized (_runningCalls) {
			if (_runningCalls.get(listener) != null) {
				return false;
			}
			_runningCalls.put(listener, listener);
			return true;
		}
	}

	class DefaultThreadFactoryImpl implements ThreadFactory {

		@Override
		public synchronized Thread createThread(Runnable listenerNotifierThread) {
			// Created on the daemon timer thread, the new thread inherits daemon status.
			return new Thread(listenerNotifierThread);
		}

	}
	
	public class ListenerNotifyerRunnable implements Runnable {
		private final TimeEventListener _listener;
		
		private final TimeEvent _e;

		ListenerNotifyerRunnable (TimeEventListener listener,
				TimeEvent e) {
			this._e = e;
			this._listener = listener;
		}

		@Override
		public void run() {
			// Keyed by listener alone, so one listener under two identifiers is also skipped while
			// busy.
			if (!claimCall(_listener)) {
				_logger.warn("Timer call to listener " + _e.getIdentifier()
						+ " is still pending, no call!");
			} else {
				// run call
				try {
					_listener.timeEventOccured(_e);
				} catch (Throwable ex) {
					_logger.error(
							"Problem while forwarding time event to listener",
							ex);
				}
				// Runs after the catch, so a throwing listener is not left marked as busy.
				_runningCalls.remove(_listener);
			}
		}
	}
	
	public static void main(String[] args) {
		Logging.initialize();
		Timer t = new Timer();
		class TimerTest implements TimeEventListener {
			int i;

			TimerTest(int intervall) {
				this.i = intervall;
			}

			public void timeEventOccured(TimeEvent event) {
				_logger.info(event.getIdentifier() + ": event Occurred "
						+ new Date());
				try {
					System.gc();
					Thread.sleep(i);
				} catch (java.lang.InterruptedException temp) {
				}
			}
		}
		// Each sleep is shorter than its interval, so no call should be skipped.
		t.addListener("test1", 1, (new TimerTest(800)));
		t.addListener("test2", 3, (new TimerTest(2000)));
		t.addListener("test3", 5, (new TimerTest(4000)));
		// Only t is stopped below; t2, being a daemon, ends with the JVM.
		Timer t2 = new Timer();		
		t2.addListener("test2_1", 1, (new TimerTest(800)));
		t2.addListener("test2_2", 3, (new TimerTest(2000)));
		t2.addListener("test2_3", 5, (new TimerTest(4000)));
	

		try {
			Thread.sleep(10000);
			t.removeAll();
		} catch (InterruptedException ex) {
			_logger.warn("Interrupted while waiting", ex);
		}
	}

	/**
	 * Stops the shared timer and drops it so the next getDefaultTimer builds a new one.
	 */
	public static void cleanup() {
		if (_defaultTimer != null) {
			_defaultTimer.removeAll();
		}
		_defaultTimer = null;
	}

}
