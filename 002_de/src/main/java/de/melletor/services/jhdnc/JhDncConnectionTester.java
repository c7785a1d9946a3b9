/*
 * Runs one connection test against a CNC device through com4j COM objects. start() creates a
 * machine object, sets type, protocol and host, requests a connection, subscribes to machine
 * events and arms a timeout timer. Every machine state, read once in start() and again on each
 * state event, goes to handleState(). A no-permission state, an available machine, the timeout or
 * any failure ends the test through stop(). stop() releases the COM objects and then notifies the
 * listeners and the terminate listener. Started and state-change callbacks each run on their own
 * new thread, so listeners may see them out of order.
 */
package de.melletor.services.jhdnc;

import com4j.Com4jObject;
import com4j.ComException;
import com4j.ComThread;
import com4j.EventCookie;
import com4j.Variant;

import de.melletor.jhdnc.DNC_CNC_TYPE;
import de.melletor.jhdnc.DNC_CONNECTION_PROPERTY;
import de.melletor.jhdnc.DNC_EVT_STATE;
import de.melletor.jhdnc.DNC_HRESULT;
import de.melletor.jhdnc.DNC_INTERFACE_OBJECT;
import de.melletor.jhdnc.DNC_PROTOCOL;
import de.melletor.jhdnc.DNC_STATE;
import de.melletor.jhdnc.IJHAutomatic2;
import de.melletor.jhdnc.IJHConnection2;
import de.melletor.jhdnc.IJHConnectionProperty;
import de.melletor.jhdnc.IJHMachine3;
import de.melletor.jhdnc.events._DJHMachineEvents2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JhDncConnectionTester {

	private static final Log LOG = LogFactory.getLog(JhDncConnectionTester.class);
	/**
	 * Fallback timeout in seconds, used by start() and by start(int) for any value below 1.
	 */
	private static final int TIMEOUT_SECS_DEFAULT = 60;
	
	private final String _requester;
	private final DNC_CNC_TYPE _type;
	private final DNC_PROTOCOL _protocol;
	private final String _host;

	/**
	 * True from the start of start() until the end of stop(); a start() while it is true returns
	 * early.
	 */
	private boolean _running = false;
	/**
	 * Last DNC_STATE read from the machine; written by start() and by the event handler.
	 */
	private DNC_STATE _dncState = DNC_STATE.DNC_STATE_NOT_INITIALIZED;
	/**
	 * Copy-on-write so the listener threads can iterate while listeners are added or removed on
	 * other threads.
	 */
	private List<JhDncConnectionTesterListener> _listeners = new CopyOnWriteArrayList<JhDncConnectionTesterListener>();
	private Timer _timerTimeout;

	/**
	 * These three COM references belong to this tester; stop() releases each one and sets it back
	 * to null, and null _jhMachine marks a stopped test for the event handler and handleState().
	 */
	private IJHMachine3 _jhMachine;
	private EventCookie _jhMachineCookie;
	private IJHAutomatic2 _jhAutomatic;
	
	/**
	 * Called at the end of every stop(), after the listeners.
	 */
	private JhDncConnectionTesterTerminateListener _terminateListener;

	/**
	 * Last state sent to listeners; null until the first state change.
	 */
	private JhDncConnectionTesterState _currentState = null;
	
	/**
	 * constructor
	 * 
	 * @param type
	 * @param protocol
	 * @param host
	 */
	public JhDncConnectionTester(DNC_CNC_TYPE type, DNC_PROTOCOL protocol, String host) {
		// A null requester leaves the log prefix without a requester part.
		this(null, type, protocol, host);
	}
	
	/**
	 * constructor
	 * 
	 * @param requester string who wants to start this test (is only used for logging)
	 * @param type
	 * @param protocol
	 * @param host
	 */
	public JhDncConnectionTester(String requester, DNC_CNC_TYPE type, DNC_PROTOCOL protocol, String host) {
		_requester = requester;
		_type = type;
		_protocol = protocol;
		_host = host;
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Releases the COM objects of a tester that is collected while a test is still running.
		if (_running) {
			LOG.warn("finalize() - connection test still running - so stop()");
			stop();
		}
	};
	
	public void addListener(JhDncConnectionTesterListener listener) {
		_listeners.add(listener);
	}
	
	public void removeListener(JhDncConnectionTesterListener listener) {
		_listeners.remove(listener);
	}
	
	public void setTerminateListener(JhDncConnectionTesterTerminateListener listener) {
		_terminateListener = listener;
	}

	public void start() {
		start(TIMEOUT_SECS_DEFAULT);
	}
	
	/**
	 * starts connection test to a CNC device
	 * 
	 * @param timeout in sec.
	 */
	public synchronized void start(int timeout) {
		
		// default timeout
		if (timeout < 1) {
			timeout = TIMEOUT_SECS_DEFAULT;
		}
		
		LOG.info(this + "start(timeout=" + timeout + " sec.)");
		
		// A repeated start() returns before the started event, so listeners get only one started
		// per run.
		if (_running) {
			LOG.warn(this + "start() connection test is already running, so ignore");
			return;
		}
		
		// The started event goes out before any COM object exists, so a failing start still gives
		// listeners started, an error state and stopped.
		_running = true;
		informListenersAboutStarted();
		
		IJHConnection2 connection = null;
		IJHConnectionProperty hostProperty = null;

		try {
			
			if (_jhMachine != null) {
				LOG.warn(this + "start() _jhMachine is already set - so ignore this connection test");
				return;
			}
			
			// The timer is armed only once a machine object exists; a failure in creating it goes
			// straight to the catch block and stop().
			_jhMachine = ComObjectFactory.createJHMachine();
			
			// start timeout monitoring
			startTimeoutTimerTask(timeout);

			LOG.info(this + "start() use COM interface " + _jhMachine.getVersionComInterface());
			
			// The connection interface exists only to set type, protocol and host before the
			// connect request.
			connection = (IJHConnection2) _jhMachine.queryInterface(IJHConnection2.class);
			connection.configure(_type, _protocol);
			
			hostProperty = connection.connectionProperty(DNC_CONNECTION_PROPERTY.DNC_CP_HOST);
			hostProperty.value(_host);

			// Both optional COM arguments are passed as missing.
			_jhMachine.connectRequest3(connection, Variant.getMissing(), Variant.getMissing());
			informListenersAboutStateChanged(JhDncConnectionTesterState.INFO_CONNECT_REQUEST);
			
		} catch (Throwable th) {
			LOG.error(this, th);
			informListenersAboutStateChanged(JhDncConnectionTesterState.ERROR_DNC_E_DNC_PROHIBITED);
			stop();
			return;
		} finally {
			LOG.debug(this + "start() Dispose(IJHConnectionProperty)");
			hostProperty = saveDispose(hostProperty);
			LOG.debug(this + "start() Dispose(IJHConnection2)");
			connection = saveDispose(connection);
		}

		try {
			/*
			 * Events bekommen
			 */
			LOG.info(this + "start() _jhMachineCookie = _jhMachine.advise(_DJHMachineEvents2.class, new MachineEventHandler())");
			// The cookie is kept so stop() can close the event subscription.
			_jhMachineCookie = _jhMachine.advise(_DJHMachineEvents2.class, new MachineEventHandler());
			
			LOG.info(this + "start() _jhMachine.getState()");
			// The current state is read and handled at once, so a machine that is already
			// available ends the test without depending on a later event.
			_dncState = _jhMachine.getState();
			LOG.info(this + "start() did connect with state " + _dncState);
			handleState(_dncState);
		} catch (Throwable th) {
			// Failures after the connect request are reported as ERROR_DNC_E_FAIL instead.
			LOG.error(this, th);
			informListenersAboutStateChanged(JhDncConnectionTesterState.ERROR_DNC_E_FAIL);
			stop();
			return;
		}
	}
	
	/**
	 * May run several times for one test (timeout, handleState, finalize, factory shutdown); each
	 * run releases only fields that are still set, but listeners and the terminate listener are
	 * notified on every run.
	 */
	public synchronized void stop() {
		
		LOG.info(this + "stop()");
		
		if (_timerTimeout != null) {
			try {
				LOG.info(this + "stop() cancel _timerTimeout");
				// Cancelling drops the scheduled timeout, so no timeout fires after a normal end.
				_timerTimeout.cancel();
				_timerTimeout = null;
			} catch (Throwable th) {
				LOG.error("stop() failed to _timerTimeout:", th);
			}
		}

		LOG.debug(this + "stop() Dispose(_jhAutomatic)");
		// Each helper returns null, so these assignments clear the fields and a second stop()
		// skips them.
		_jhAutomatic = saveDispose(_jhAutomatic);

		LOG.debug(this + "stop() Close(_jhMachineCookie)");
		_jhMachineCookie = saveClose(_jhMachineCookie);

		LOG.debug(this + "stop() DisconnectAndDispose(_jhMachine)");
		_jhMachine = saveDisconnectAndDispose(_jhMachine);
		
		_running = false;
		
		// Unlike the other notifications, stopped runs on the thread that called stop(), while the
		// tester's lock is held.
		this.informListenersAboutStopped();
	}
	
	private void informListenersAboutStateChanged (final JhDncConnectionTesterState state) {
		
		// Set before the listener thread starts, so getCurrentState() shows the new state at once.
		_currentState = state;
		
		delegateEvent(new Runnable() {
			
			@Override
			public void run() {
				for (JhDncConnectionTesterListener listener : _listeners) {
					if (listener != null) {
						LOG.debug(getLogPrefix() + "informListenersAboutStateChanged '" + listener + "' with state " + state);
						listener.stateChanged(state);
					}
				}
			}
		});
	}
	
	private void informListenersAboutStarted() {
		
		delegateEvent(new Runnable() {
			
			@Override
			public void run() {
				for (JhDncConnectionTesterListener listener : _listeners) {
					if (listener != null) {
						LOG.debug(getLogPrefix() + "informListenersAboutStarted '" + listener + "'");
						listener.started();
					}
				}
			}
		});
	}
	
	private void informListenersAboutStopped() {
		
		LOG.debug(getLogPrefix() + "informListenersAboutStopped()");
		for (JhDncConnectionTesterListener listener : _listeners) {
			if (listener != null) {
				LOG.debug(getLogPrefix() + "informListenersAboutStopped '" + listener + "'");
				listener.stopped();
			}
		}

		if (_terminateListener != null) {
			_terminateListener.terminated();
		}
	}

	/**
	 * Disconnects on a worker thread bounded by 5 seconds; if the call fails with
	 * DNC_E_NOT_POS_NOW it tries once more. The machine is disposed whether or not the disconnect
	 * finished, and null is returned so the caller can clear its field.
	 */
	private IJHMachine3 saveDisconnectAndDispose(final IJHMachine3 machine) {
		if (machine != null) {

			// disconnect in a separate thread so a hanging disconnect is bounded by a timeout
			ExecutorService executor = Executors.newCachedThreadPool();
			Callable<Object> task = new Callable<Object>() {
				@Override
				public Object call() {
					try {
						LOG.info(this + "try to disconnect...");
						machine.disconnect();
						LOG.info(this + "disconnected");
					} catch (Throwable e) {

						LOG.error(this + "machine.disconnect(): " + e);

						if (e instanceof ComException) {
							int hresult = ((ComException) e).getHRESULT();
							if (HResult.equals(hresult, DNC_HRESULT.DNC_E_NOT_POS_NOW)) {
								LOG.info(this + "force disconnect()");
								try {
									machine.disconnect();
								} catch (Throwable e2) {
									LOG.error(this + "machine.forceDisconnect(): " + e2);
								}
							}
						}
					}
					return null;
				}
			};
			
			Future<Object> future = executor.submit(task);

			try {
				// A timeout, an interruption or a failure of the task is only logged; cancel(true)
				// then interrupts a worker that is still hanging.
				future.get(5, TimeUnit.SECONDS); // 5sec. are hardcoded
			} catch (Exception ex) {
				LOG.error(this + "Exception while disconnect()", ex);
			} finally {
				future.cancel(true);
				executor.shutdown();
			}

			saveDispose(machine);
			
			ComThread.flushFreeList();

		} else {
			LOG.info(this + "machine is already null");
		}
		return null;
	}
	
	/**
	 * Disposes a non-null object, logs and swallows any failure, and returns null so a caller can
	 * write field = saveDispose(field).
	 */
	private static <T extends Com4jObject> T saveDispose(T obj) {
		if (obj != null) {
			try {
				LOG.debug("dispose " + obj);
				obj.dispose();
			} catch (Throwable th) {
				LOG.error(th);
			}
		}
		return null;
	}
	
	/**
	 * Same pattern for an event cookie: close, log any failure, return null.
	 */
	private static EventCookie saveClose(EventCookie cookie) {
		if (cookie != null) {
			try {
				LOG.debug("close " + cookie);
				cookie.close();
			} catch (Throwable th) {
				LOG.error(th);
			}
		}
		return null;
	}

	/**
	 * Gets the requested interface and then disposes the source object, so the caller owns only
	 * the returned one; handleState() uses it so the raw getInterface() result never outlives this
	 * call.
	 */
	private static <T extends Com4jObject> T queryInterface(Com4jObject from, Class<T> comInterface) {
		T javaInterface = from.queryInterface(comInterface);
		saveDispose(from);
		return javaInterface;
	}

	/**
	 * JHMachine Event handler
	 * 
	 */
	private class MachineEventHandler extends _DJHMachineEvents2 {

		@Override
		public void onStateChanged(DNC_EVT_STATE evt_state) {
			LOG.info(String.format(this + "onStateChanged(): %s", evt_state));
			// Kept only for the log line below.
			DNC_STATE previousState = _dncState;
			// The new state is read from the machine; evt_state is only logged. No lock here: this
			// runs on the COM thread, which start() and stop() wait for while they hold the lock.
			IJHMachine3 machine = _jhMachine;
			// An event that arrives after stop() finds no machine and is dropped.
			if (machine == null) {
				return;
			}
			_dncState = machine.getState();
			LOG.info(String.format(this + "onStateChanged(): from %s to %s ", previousState, _dncState));
			handleState(_dncState);
		}

		@Override
		public String toString() {
			return getLogPrefix() + "MachineEventHandler ";
		}
	};
	
	/**
	 * On a new thread, sends the mapped state to listeners and then acts on it. NO_PERMISSION
	 * reports ERROR_DNC_E_DNC_PROHIBITED and stops. MACHINE_IS_AVAILABLE gets the automatic
	 * interface, reports INFO_SUCCESSFUL and stops. Any other state waits for the next event or
	 * the timeout.
	 */
	private void handleState(DNC_STATE state) {

		final DNC_STATE finalState = state;
		
		delegateEvent(new Runnable() {
			
			@Override
			public void run() {

				informListenersAboutStateChanged(JhDncConnectionTesterState.getForDncState(finalState));
				
				if (DNC_STATE.DNC_STATE_NO_PERMISSION == finalState) {
					informListenersAboutStateChanged(JhDncConnectionTesterState.ERROR_DNC_E_DNC_PROHIBITED);
					stop();
				} else if (DNC_STATE.DNC_STATE_MACHINE_IS_AVAILABLE == finalState) {
					
					try {
						synchronized (JhDncConnectionTester.this) {
							// Both start() and an event can report an available machine; the
							// second run, or one after stop(), returns here without a second
							// success or stop.
							if (_jhMachine == null || _jhAutomatic != null) {
								return;
							}
							LOG.debug(this + "_jhAutomatic");
							_jhAutomatic = queryInterface(_jhMachine.getInterface(DNC_INTERFACE_OBJECT.DNC_INTERFACE_JHAUTOMATIC), IJHAutomatic2.class);
						}
					} catch (Throwable th) {
						// A failure to get the automatic interface stops the test without sending
						// an error state.
						LOG.error(this + "_jhAutomatic failed: " + th);
						stop();
						return;
					}
					
					informListenersAboutStateChanged(JhDncConnectionTesterState.INFO_SUCCESSFUL);
					stop();
				}
			}
		});
	}
	
	private void delegateEvent(Runnable task) {
		// One new unpooled thread per event.
		new java.lang.Thread(task).start();
	}
	
	@Override
	public String toString() {
		return getLogPrefix();
	}

	/**
	 * Example: requester "ui" with host "cnc1" gives "[ui] [cnc1, " followed by the type and
	 * protocol names and "] ".
	 */
	private String getLogPrefix() {
		String logPrefix = String.format("[%s, %s, %s] ", _host, _type, _protocol);
		if (_requester != null) {
			logPrefix = "[" + _requester + "] " + logPrefix;
		}
		return logPrefix;
	}
	
	/**
	 * Arms the timer only if none is set; the delay is in milliseconds, so a 60-second timeout is
	 * scheduled at 60000.
	 */
	private void startTimeoutTimerTask(int timeout) {
		if (_timerTimeout == null) {
			try {
				LOG.info(this + "startTimeoutTimerTask(timout=" + timeout + " sec.)");
				_timerTimeout = new Timer();
				_timerTimeout.schedule(new TimeoutTimerTask(), timeout * 1000);
			} catch (Throwable th) {
				LOG.error(this + ".startTimeoutTimerTask() " , th);
			}
		}
	}
	
	/**
	 * Runs on the timer's thread: sends ERROR_TIMEOUT, then stop(), which also cancels this timer.
	 */
	private class TimeoutTimerTask extends TimerTask {

		@Override
		public void run() {
			LOG.warn(this + "run() - Timeout for connection test is reached - stop()");
			informListenersAboutStateChanged(JhDncConnectionTesterState.ERROR_TIMEOUT);
			stop();
		}
		
		@Override
		public String toString() {
			return getLogPrefix() + "TimeoutTimerTask ";
		}
	}
	
	public JhDncConnectionTesterState getCurrentState() {
		return _currentState;
	}
}
