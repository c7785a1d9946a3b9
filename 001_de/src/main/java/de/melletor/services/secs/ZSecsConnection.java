/*
 * Links the service layer to a zsecs SecsSession. connect starts a thread that opens the session,
 * and a caller can block on a monitor until connectionEstablished wakes it. Outgoing ZSecsMsg
 * objects are converted by MsgConverter and then sent or requested through the session. Incoming
 * messages are converted and published to every ISecsSubject whose stream/function key matches.
 * setSession must run before connect, because _session starts null and most methods use it
 * directly. In reconnect, one thread closes and reopens the session while other callers wait on
 * the same flag.
 */
package de.melletor.services.secs;

import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperation;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.operation.SecsOperation;
import de.melletor.services.secs.pipe.ServiceDeviceAdapter;
import de.melletor.services.secs.subject.ISecsSubject;
import de.melletor.services.secs.subject.SecsConnectionSubject;
import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.SecsConnectionListener;
import de.melletor.zsecs.SecsException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.SecsMessageListener;
import de.melletor.zsecs.SecsSession;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZSecsConnection extends ServiceConnectionImpl implements SecsConnection, SecsConnectionListener,
		SecsMessageListener
{
	private static final long serialVersionUID = 1L;

	/** Session to communicate with the specified host. */
	private SecsSession _session = null;
	/**
	 * Lock that waitForConnectionEstablishment waits on and connectionEstablished notifies.
	 */
	private Object _connectionMonitor = new Object();
	/**
	 * True while one thread runs reconnect; the same object also serves as the lock and wait set
	 * for the other callers.
	 */
	private AtomicBoolean _reconnecting = new AtomicBoolean();

	/**
	 * This class sets up a zsecs connection to the given host and port. Additionally a zsecs session is created and all
	 * connection states are forwarded.
	 * 
	 * @param name Name of this connection.
	 */
	public ZSecsConnection(String name)
	{
		super(name);
	}

	/**
	 * @see de.melletor.services.base.ServiceConnectionImpl#connect()
	 */
	@Override
	public void connect() throws ServiceException
	{
		connect(0);
	}

	@Override
	public void connect(int timeout) throws ServiceException
	{
		super.connect();

		// Done before the connect thread starts, so any operation sent right after connecting
		// already uses the T3-based timeout.
		setOperationTimeoutsDependingOnT3Timeout();

		// The same timeout goes to openSession. With timeout 0 this method returns at once;
		// otherwise it blocks for up to timeout milliseconds.
		new ZSecsConnectThread(getName() + "-ConnectThread", timeout).start();
		if (timeout > 0)
		{
			waitForConnectionEstablishment(timeout);
		}
	}

	/**
	 * Waits for establishing connection to host.
	 * 
	 * @param timeout to wait for a valid connection in milliseconds, 0 means forever.
	 * @throws SecsServiceException
	 */
	private void waitForConnectionEstablishment(long timeout) throws SecsServiceException
	{
		// The isOpen check and the wait run under the same lock that connectionEstablished takes
		// to notify.
		synchronized (_connectionMonitor)
		{
			if (_session.isOpen())
			{
				return;
			}

			try
			{
				// An interrupt is reported and then falls through to the final isOpen check.
				_connectionMonitor.wait(timeout);
			} catch (InterruptedException e)
			{
				ErrorManager.handleError(e, this);
			}
			// Checked again because wait also returns when the timeout runs out.
			if (!_session.isOpen())
			{
				throw new SecsServiceException(this.getName() + "- Opening zsecs connection timed out!");
			}
		}
	}

	/**
	 * Checks all secsoperations and adjusts the timeouts regarding to the zsecs t3 timeout as it has no timeout at all.
	 */
	private void setOperationTimeoutsDependingOnT3Timeout()
	{
		// Example: a T3 of 45 seconds gives every SecsOperation a timeout of (45 + 1) * 1000 =
		// 46000 ms.
		long t3Timeout = getSession().getConnectionSettings().getT3Timeout();
		Iterator<ServiceOperation> operationsIterator = getService().getOperationsIterator();
		while (operationsIterator.hasNext())
		{
			ServiceOperation operation = operationsIterator.next();
			// Operations of any other type keep their own timeouts.
			if (operation instanceof SecsOperation)
			{
				((SecsOperation) operation).setTimeout((t3Timeout + 1) * 1000L);
			}
		}
	}

	/**
	 * Thread class which connects to the host with the zsecs session.
	 */
	private class ZSecsConnectThread extends Thread
	{
		private final int _timeout;

		public ZSecsConnectThread(String name, int timeout)
		{
			super(name);
			_timeout = timeout;
		}

		@Override
		public void run()
		{
			try
			{
				_session.openSession(_timeout);
			} catch (SecsException e)
			{
				// A failed open is reported and then published as connection closed, so
				// subscribers learn the attempt ended.
				ErrorManager.handleError(e, this);
				connectionClosed();
			}
		}
	}

	@Override
	public void disconnect() throws ServiceException
	{
		_session.closeSession();
	}

	@Override
	public void reconnect() throws ServiceException
	{
		// Only the thread that switches the flag from false to true does the reopen; all others
		// take the else branch.
		if (_reconnecting.compareAndSet(false, true))
		{
			synchronized (_reconnecting)
			{
				try
				{
					// A failure while closing is reported but does not stop the reopen attempt.
					_session.closeSession();
				} catch (Exception e)
				{
					ErrorManager.handleError(e, this);
				}
				try
				{
					// connect() passes timeout 0 and so does not wait itself; the wait here uses
					// T3 seconds converted to milliseconds.
					connect();
					long timeout = _session.getConnectionSettings().getT3Timeout() * 1000L;
					waitForConnectionEstablishment(timeout);
				} finally
				{
					// Clearing and notifying in finally wakes the waiting callers even when the
					// reopen throws.
					_reconnecting.set(false);
					_reconnecting.notifyAll();
				}
			}
		} else
		{
			// Other callers wait until the reconnecting thread clears the flag, then check the
			// outcome.
			synchronized (_reconnecting)
			{
				// The loop absorbs spurious wakeups; an interrupt ends the wait early and goes
				// straight to the outcome check.
				while (_reconnecting.get())
				{
					try
					{
						_reconnecting.wait();
					} catch (InterruptedException e)
					{
						ErrorManager.handleError(e, this);
						break;
					}
				}
				// If the other thread's reopen failed, each waiting caller gets this exception.
				if (!_session.isOpen())
				{
					throw new SecsServiceException(this.getName() + "- Opening zsecs connection by other thread failed!");
				}
			}
		}
	}

	@Override
	public boolean isConnected()
	{
		return _session.isOpen();
	}

	@Override
	public void testConnect() throws ServiceException
	{
		// Null and closed sessions fail here, before any are-you-there request is sent.
		if (_session == null)
		{
			throw new ServiceException("Not connected, session is null!");
		}

		if (!_session.isOpen())
		{
			throw new ServiceException("Not connected, session is closed!");
		}

		((SecsService) getService()).sendAreYouThereRequest();
	}

	@Override
	public ServiceDeviceAdapter getDevAdapter()
	{
		// This connection has no device adapter, and setDevAdapter rejects one.
		return null;
	}

	@Override
	public ZSecsMsg sendMsg(ZSecsMsg send) throws SecsServiceException
	{
		// Same as requestMessage: it sends and then blocks for the reply.
		return requestMessage(send);
	}

	@Override
	public void sendMessage(ZSecsMsg send) throws SecsServiceException
	{
		try
		{
			// Send the message
			final SecsMessage requestMsg = MsgConverter.convertToSecsMsg(send);
			// Sends without waiting for a reply; zsecs errors are rethrown as
			// SecsConnectionException.
			_session.sendMessage(requestMsg);
		} catch (SecsException e)
		{
			throw new SecsConnectionException(e.getMessage(), e);
		}
	}

	@Override
	public ZSecsMsg requestMessage(ZSecsMsg send) throws SecsServiceException
	{
		try
		{
			// Send the message
			final SecsMessage requestMsg = MsgConverter.convertToSecsMsg(send);
			// Blocks until the session hands back the reply, which is then converted back to a
			// ZSecsMsg.
			final SecsMessage replyMsg = _session.requestMessage(requestMsg);

			return MsgConverter.convertToZSecsMsg(replyMsg);
		} catch (SecsException e)
		{
			throw new SecsConnectionException(e.getMessage(), e);
		}
	}

	@Override
	public int sendProcessProgram(String ppId, byte[] ppData, String format) throws SecsServiceException
	{
		throw new UnsupportedOperationException("not usable with ZSecsConnection");
	}

	@Override
	public void setDevAdapter(ServiceDeviceAdapter devAdapter)
	{
		throw new UnsupportedOperationException("not usable with ZSecsConnection");
	}

	// SecsConnectionListener

	@Override
	public void connectionClosed()
	{
		// The subject is looked up by name on every call, and the cast expects that name to
		// resolve to a SecsConnectionSubject.
		SecsConnectionSubject subject = (SecsConnectionSubject) getService().getSubject(
				"SecsConnectionSubject");
		subject.publishConnectionClosed();
	}

	@Override
	public void connectionEstablished()
	{
		synchronized (_connectionMonitor)
		{
			// Wakes threads in waitForConnectionEstablishment before subscribers are told.
			_connectionMonitor.notifyAll();
		}
		SecsConnectionSubject subject = (SecsConnectionSubject) getService().getSubject(
				"SecsConnectionSubject");
		subject.publishConnectionEstablished();
	}

	@Override
	public void onMessage(final SecsMessage msg)
	{
		// convert messages
		final ZSecsMsg newMsg = MsgConverter.convertToZSecsMsg(msg);

		// publish messages to subjects
		boolean subjectFound = false;
		Iterator<?> subjects = this.getService().getSubjectsIterator();
		while (subjects.hasNext())
		{
			Object tmpSubject = subjects.next();
			if (tmpSubject instanceof ISecsSubject)
			{
				ISecsSubject secsSubject = (ISecsSubject) tmpSubject;
				// The key is built as "S" + stream + "F" + function; for example, stream 6 and
				// function 11 give "S6F11". Each matching subject receives the same converted
				// message.
				if (secsSubject.getStreamFunction().equals("S" + msg.getStream() + "F" + msg.getFunction()))
				{
					subjectFound = true;
					secsSubject.publish(newMsg);
				}
			}
		}
		
		// Once any subject has taken the message, no default reply is sent.
		if (subjectFound)
		{
			return;
		}
		
		// no subject handles this message, answer a waiting sender with function 0
		if (msg.isWbit())
		{
			try
			{
				// Answers on the same stream and transaction id with function 0; for example, an
				// unhandled S6F11 with the W-bit set gets S6F0. A message without the W-bit is
				// simply dropped.
				_session.sendMessage(new SecsMessage(msg.getStream(), (byte) 0x00, false, msg.getTransactionId(), null));
			} catch (SecsException e)
			{
				ErrorManager.handleError(e, this);
			}
		}
	}

	/**
	 * @return the session
	 */
	public SecsSession getSession()
	{
		return _session;
	}

	/**
	 * @param session the session to set
	 */
	public void setSession(SecsSession session)
	{
		// Detaching from the old session stops its events from reaching this connection after the
		// swap.
		if (_session != null)
		{
			_session.removeConnectionListener(this);
			_session.removeMessageListener(this);
		}

		_session = session;
		_session.addConnectionListener(this);
		_session.addMessageListener(this);
	}

}
