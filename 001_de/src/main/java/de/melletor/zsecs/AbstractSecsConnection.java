/*
 * Base for a SECS connection that sends messages, matches replies to their senders by transaction
 * id and keeps the link up. sendDataMessage builds a header through the subclass, marks the id as
 * awaited when the W-bit is set, hands the message to sendMessage and blocks in waitForReply on
 * _replyMessages. Reply messages, T3 timeouts and stream 9 error messages each put a ReplyEntry
 * under the id and wake all waiters, and each waiter checks only its own id. open runs
 * establishConnection in one thread at a time and starts the T5 timer when still unconnected; a T5
 * timeout retries open. Other incoming requests pass to a distributor thread.
 */
package de.melletor.zsecs;

import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.message.StreamFunctionLogger;
import de.melletor.zsecs.timer.T3TimerTask;
import de.melletor.zsecs.timer.T5TimerTask;
import de.melletor.zsecs.timer.TimeoutHandler;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract base class for SECS connections. Implementations of this class need to implement establishConnection(), close() and sendMessage().
 */
public abstract class AbstractSecsConnection
		<CONFIG extends SecsOverIpConnectionConfig, COMMUNICATION extends Communication>
		implements SecsConnection<CONFIG>, T3TimerTask.T3TimeoutListener, T5TimerTask.T5TimeoutListener
{
	private final String _name;
	private boolean _enabled = false;
	/**
	 * Set while one thread runs establishConnection; other callers of open return at once.
	 */
	private volatile boolean _establishConnectionInProgress = false;
	private SecsConnectionListener _connectionListener;
	private SecsMessageListener _messageListener;
	/**
	 * Created by startRequestHandler; null before that and after stopRequestHandler.
	 */
	private SecsMessageDistributor _requestHandler;

	/**
	 * Replies waiting to be picked up, keyed by transaction id. Its monitor also guards
	 * _awaitedReplies and is what waitForReply waits on.
	 */
	private final Hashtable<Long, ReplyEntry> _replyMessages = new Hashtable<Long, ReplyEntry>();
	// Transaction ids whose sender may still take a reply; guarded by _replyMessages.
	private final Set<Long> _awaitedReplies = new HashSet<Long>();
	private COMMUNICATION _communication;
	private final CONFIG _config;
	protected final TimeoutHandler _timeOutHandler;

	public AbstractSecsConnection(String name, CONFIG config)
	{
		_config = config;
		_name = name;
		_timeOutHandler = new TimeoutHandler(name);
	}

	/**
	 * Stores the entry, replacing any entry already under that id, and wakes every thread in
	 * waitForReply; each one rechecks for its own id.
	 */
	protected void addReplyToQueue(long transactionId, ReplyEntry replyEntry)
	{
		synchronized (_replyMessages)
		{
			getLog().debug(getName() + ": Notify message " + transactionId);
			_replyMessages.put(transactionId, replyEntry);
			_replyMessages.notifyAll();
		}
	}

	public String getName()
	{
		return _name;
	}

	public boolean isConnected()
	{
		return getCommunication().isConnected();
	}

	public boolean isEnabled()
	{
		return _enabled;
	}

	protected void setEnabled(boolean enabled)
	{
		_enabled = enabled;
	}

	public void enable()
		throws SecsException
	{
		enable(0);
	}

	protected void open(int timeout)
		throws SecsException
	{
		if (!isEnabled())
		{
			getLog().info(getName() + ": Connection disabled -> do not establish connection");
			return;
		}
		// Check and set happen under one lock, so only one thread establishes the connection;
		// later callers return without waiting for it.
		synchronized (this)
		{
			if (_establishConnectionInProgress)
			{
				getLog().info(getName() + ": Other thread already tries to establish the connection.");
				return;
			}
			_establishConnectionInProgress = true;
		}
		try
		{
			establishConnection(timeout);
		}
		finally
		{
			// Cleared in finally so that a failed attempt does not block later ones.
			_establishConnectionInProgress = false;
		}
		// If establishConnection threw, this step is skipped and the exception reaches the caller;
		// t5TimeoutOccurred then restarts the timer.
		if (!isConnected())
		{
			_timeOutHandler.startT5Timer(getConfig().getT5Timeout(), this);
		}
	}

	protected abstract void establishConnection(int timeout)
		throws SecsException;

	public void setCommunication(COMMUNICATION communication)
	{
		_communication = communication;
	}

	protected COMMUNICATION getCommunication()
	{
		return _communication;
	}

	protected synchronized boolean isOpen()
	{
		return getCommunication().isOpen();
	}


	public SecsConnectionListener getConnectionListener()
	{
		return _connectionListener;
	}

	public void setConnectionListener(SecsConnectionListener listener)
	{
		_connectionListener = listener;
	}

	public SecsMessageListener getMessageListener()
	{
		return _messageListener;
	}

	public void setMessageListener(SecsMessageListener listener)
	{
		_messageListener = listener;
	}

	/**
	 * Queues a T3TimeoutEntry so the waiting sender throws SecsT3TimeoutException, then reports
	 * the timeout to the peer; sendSystemErrorMessage skips that report on the host side.
	 */
	public void t3TimeoutOccurred(SecsMessage message)
	{
		addReplyToQueue(message.getTransactionId(), new T3TimeoutEntry("T3 Timeout occurred TxId=" + message.getTransactionId()));
		try
		{
			sendSystemErrorMessage(SystemErrorType.TRANSACTION_TIMEOUT, message);
		}
		catch (SecsException e)
		{
			getLog().error("Error sending error message (S9Fx)");
			ErrorManager.handleError(e, this);
		}
	}

	/**
	 * Retries the connection. open restarts T5 itself when still unconnected, and any exception
	 * from open restarts it here, so retries go on until connected or disabled.
	 */
	public void t5TimeoutOccurred()
	{
		try
		{
			open(0);
		}
		catch (Exception e)
		{
			getTimeOutHandler().startT5Timer(getConfig().getT5Timeout(), this);
		}
	}

	/**
	 * Starts at most one distributor thread. The message listener is registered only at creation,
	 * so a listener set later does not reach a running distributor.
	 */
	protected synchronized void startRequestHandler()
	{
		if (_requestHandler == null)
		{
			_requestHandler = new SecsMessageDistributor(getName());
			_requestHandler.addMessageListener(getMessageListener());
			new Thread(_requestHandler, getName() + "RequestHandler").start();
		}
	}

	protected synchronized void stopRequestHandler()
	{
		if (_requestHandler != null)
		{
			_requestHandler.stopMessageDistributor();
			_requestHandler = null;
		}
	}

	protected void handleReplyMessage(SecsMessage secsMsg)
	{
		// The awaited check and the put share one lock, so a sender cannot unregister between
		// them. Replies nobody waits for are dropped rather than left in the map.
		synchronized (_replyMessages)
		{
			if (!_awaitedReplies.contains(secsMsg.getTransactionId()))
			{
				getLog().warn(getName() + ": Discard reply without waiting sender " + secsMsg.getTransactionId());
				return;
			}
			addReplyToQueue(secsMsg.getTransactionId(), new MessageEntry(secsMsg));
		}
	}

	private void setReplyAwaited(long transactionId, boolean awaited)
	{
		synchronized (_replyMessages)
		{
			if (awaited)
			{
				_awaitedReplies.add(transactionId);
			}
			else
			{
				_awaitedReplies.remove(transactionId);
			}
		}
	}

	/**
	 * startRequestHandler must have run before a non-stream-9 request arrives while a listener is
	 * set, since _requestHandler is null otherwise.
	 */
	protected void handleRequestMessage(SecsMessage secsMsg)
	{
		if (secsMsg.getStream() == 9)
		{
			handleStream9Message(secsMsg);
		}
		else if (getMessageListener() != null)
		{
			_requestHandler.putSecsMessage(secsMsg);
		}
	}

	private void handleStream9Message(SecsMessage secsMsg)
	{
		String reason = SystemErrorType.getErrorDescription(secsMsg.getStream(), secsMsg.getFunction());
		StreamFunctionLogger.getLog(secsMsg).error(getName() + ": Received error message (reason=" + reason + "): " + secsMsg.getSML());
		SecsComponent messageContent = secsMsg.getData();
		if (messageContent instanceof SecsBinary)
		{
			// S9F9 is excluded from reply matching. For other stream 9 functions, the body holds
			// the faulty message's header; its bytes 6 to 9, read big-endian, give the transaction
			// id, and that sender then gets a SecsException with the reason.
			if (secsMsg.getFunction() != 9)
			{
				// Header used for transfer is always CompletiveMessageHeader
				byte[] header = ((SecsBinary) messageContent).getBytes();
				long transactionId = CompletiveMessageHeader.getSystemBytes(header);
				addReplyToQueue(transactionId, new ExceptionEntry(reason));
			}
		}
	}

	public SecsMessage sendDataMessage(SecsMessage msg)
		throws SecsException
	{
		if (!isConnected())
		{
			throw new SecsException("Not connected!");
		}
		CompletiveMessage completiveMessage = null;
		try
		{
			CompletiveMessageHeader headerForSending = createHeaderForSending(msg.getHeaderData());
			completiveMessage = new CompletiveMessage(headerForSending, msg.getData());
			// The id is marked awaited before sending, so a reply arriving before waitForReply
			// starts is kept in the map instead of being discarded.
			if (completiveMessage.isWbit())
			{
				setReplyAwaited(completiveMessage.getTransactionId(), true);
			}
			sendMessage(completiveMessage);
			if (!completiveMessage.isWbit())
			{
				// message doesn't expect a reply
				return null;
			}
		}
		catch (SecsException e)
		{
			// On failure the id is unmarked. When enabled, the link is closed and retried through
			// T5, and the exception is rethrown.
			if (completiveMessage != null)
			{
				setReplyAwaited(completiveMessage.getTransactionId(), false);
			}
			if (isEnabled())
			{
				reconnect();
			}
			throw e;
		}
		return waitForReply(completiveMessage);
	}

	protected abstract CompletiveMessageHeader createHeaderForSending(SecsHeader header);

	/**
	 * Integer.MIN_VALUE in the header means no device id was set, so the configured one is used;
	 * isDeterminateDeviceId forces the configured one in every case.
	 */
	protected int getDeviceIdForSending(SecsHeader header)
	{
		if (getConfig().isDeterminateDeviceId() || header.getDeviceId() == Integer.MIN_VALUE)
		{
			return getConfig().getDeviceId();
		}
		else
		{
			return header.getDeviceId();
		}
	}

	/**
	 * Takes a reply already queued before waiting; otherwise it waits until one appears under
	 * txId. The T3 timer bounds the wait, since on timeout an entry is queued that makes
	 * getMessage throw. The timer and the awaited mark are cleared on both the normal and the
	 * interrupted exit.
	 */
	protected SecsMessage waitForReply(SecsMessage msg)
		throws SecsException
	{
		long txId = msg.getTransactionId();
		synchronized (_replyMessages)
		{
			_awaitedReplies.add(txId);
			getTimeOutHandler().startT3Timer(getConfig().getT3Timeout(), this, msg);
			ReplyEntry replyEntry = _replyMessages.remove(txId);
			while (replyEntry == null)
			{
				try
				{
					_replyMessages.wait();
				}
				catch (InterruptedException e)
				{
					getTimeOutHandler().stopT3Timer(msg);
					_awaitedReplies.remove(txId);
					ErrorManager.handleError(e, this);
					throw new SecsException(e.getMessage());
				}
				replyEntry = _replyMessages.remove(txId);
				getLog().debug(getName() + ": wait finished for " + txId + " reply available: " + (replyEntry != null));
			}
			getTimeOutHandler().stopT3Timer(msg);
			_awaitedReplies.remove(txId);
			// ExceptionEntry and T3TimeoutEntry throw here instead of returning a message.
			return replyEntry.getMessage();
		}
	}

	protected abstract void sendMessage(CompletiveMessage message)
		throws SecsException;

	protected TimeoutHandler getTimeOutHandler()
	{
		return _timeOutHandler;
	}

	protected Log getLog()
	{
		return LogFactory.getLog(getClass());
	}

	/**
	 * Only the equipment side sends this. The faulty message's header bytes become a binary body,
	 * and the W-bit is false, so sendDataMessage returns null without waiting. The faulty header
	 * must be a CompletiveMessageHeader.
	 */
	public void sendSystemErrorMessage(SystemErrorType errorType, SecsMessage faultyMessage)
		throws SecsException
	{
		if (!getConfig().isEquipmentRole())
		{
			getLog().info("Don't send system error message at host side");
			return;
		}
		SecsBinary headerData = new SecsBinary(((CompletiveMessageHeader) faultyMessage.getHeaderData()).convertToByteArray());
		sendDataMessage(new SecsMessage(faultyMessage.getDeviceId(), errorType.getStream(), errorType.getFunction(), false, headerData));
	}

	public CONFIG getConfig()
	{
		return _config;
	}

	protected abstract void close();

	/**
	 * If the flag was cleared while open ran, the connection just made is closed again.
	 */
	public void enable(int timeout)
		throws SecsException
	{
		getLog().info(getName() + " enable connection");
		setEnabled(true);
		open(timeout);
		if (!isEnabled())
		{
			close();
		}
	}

	public void disable()
	{
		getLog().info(getName() + " disable");
		setEnabled(false);
		if (isConnected())
		{
			close();
		}
	}

	/**
	 * Closes without checking state; when enabled, the T5 timer schedules the next open.
	 */
	public void reconnect()
	{
		getLog().info("reconnecting ... _enabled=" + isEnabled());
		close();
		if (isEnabled())
		{
			_timeOutHandler.startT5Timer(getConfig().getT5Timeout(), this);
		}
	}

	protected interface ReplyEntry
	{
		SecsMessage getMessage()
			throws SecsException;

	}

	protected class MessageEntry
			implements ReplyEntry
	{
		private final SecsMessage _message;

		public MessageEntry(SecsMessage message)
		{
			_message = message;
		}

		public SecsMessage getMessage()
		{
			return _message;
		}
	}

	protected class ExceptionEntry
			implements ReplyEntry
	{
		protected final String _errorMessage;

		protected ExceptionEntry(String errorMessage)
		{
			_errorMessage = errorMessage;
		}

		public SecsMessage getMessage()
			throws SecsException
		{
			throw new SecsException(_errorMessage);
		}
	}

	/**
	 * Throws SecsT3TimeoutException instead of a plain SecsException, so callers can tell a
	 * timeout from a stream 9 error.
	 */
	protected class T3TimeoutEntry
			extends ExceptionEntry
	{
		public T3TimeoutEntry(String errorMessage)
		{
			super(errorMessage);
		}

		public SecsMessage getMessage()
			throws SecsException
		{
			throw new SecsT3TimeoutException(_errorMessage);
		}
	}

}
