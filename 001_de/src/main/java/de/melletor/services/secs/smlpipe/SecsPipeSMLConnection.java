/*
 * Connects to a SECS bridge through a pipe writer and reader, sending messages as pipe strings and
 * returning parsed replies. Both reader and writer must be set before connect, and the setters
 * build the message sender once both are present. connect starts an SML handler and a start/stop
 * handler on the reader, then starts the writer and reader. Those handlers call back into
 * messageReceived, which passes messages to matching subjects, and startstopReceived, which sets
 * the connected flag. sendMsg picks a result handler by message header, falls back to the one
 * keyed SML_91, and uses it for both the expected reply code and parsing the reply.
 */
package de.melletor.services.secs.smlpipe;

import de.melletor.ZTypes.ZKeyedList;
import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsConnection;
import de.melletor.services.secs.SecsConnectionException;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.msg.ZSecsMsgWrapper;
import de.melletor.services.secs.msg.ZSecsSmlWrapper;
import de.melletor.services.secs.pipe.IPipeMessageSender;
import de.melletor.services.secs.pipe.IPipeReader;
import de.melletor.services.secs.pipe.IPipeWriter;
import de.melletor.services.secs.pipe.PipeMessageSender;
import de.melletor.services.secs.pipe.PipeResultHandler;
import de.melletor.services.secs.pipe.PipeResultHandlerImpl;
import de.melletor.services.secs.pipe.PipeTimeoutException;
import de.melletor.services.secs.pipe.PipeTokenizer;
import de.melletor.services.secs.pipe.ServiceDeviceAdapter;
import de.melletor.services.secs.subject.ISecsSubject;
import de.melletor.services.secs.subject.SecsConnectionSubject;
import de.melletor.util.error.ErrorManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class SecsPipeSMLConnection extends ServiceConnectionImpl implements
		SecsConnection, PipeSMLMessageListener {
	private static final long serialVersionUID = 1L;

	/**
	 * The pipe reader used for receiving answers from the bridge.
	 */
	private IPipeReader _reader = null;

	/**
	 * The pipe writer used for sending commands to the bridge.
	 */
	private IPipeWriter _writer = null;

	/**
	 * The message sender used for sending to and receiving messages from the
	 * bridge.
	 */
	private IPipeMessageSender _messageSender = null;
	

	/**
	 * SMLMessageHandler which listens for all reasults sent from the bridge.
	 */
	SMLMessageHandler _smlHandler = null;
	
	/**
	 * Feeds start/stop notices to startstopReceived; like _smlHandler, it is non-null only between
	 * a successful connect and disconnect.
	 */
	StartStopMessageHandler _startStopHandler = null;

	/**
	 * Result handlers that sendMsg looks up by message header, or by the SML_91 key as a fallback.
	 */
	private ZKeyedList _pipeResultHandler = new ZKeyedList();

	/**
	 * Only startstopReceived writes this flag; it is volatile because it is written from the
	 * handler callback and read by isConnected callers.
	 */
	private volatile boolean _connectionEstablished = false;
	
	public SecsPipeSMLConnection(String name) {
		super(name);
	}

	/**
	 * Whichever of reader and writer is set second creates the message sender, so the order of the
	 * two calls does not matter. Setting either again replaces a sender supplied through
	 * setMessageSender.
	 */
	public void setPipeReader(IPipeReader reader) {
		_reader = reader;
		if (_writer != null) {
			_messageSender = new PipeMessageSender(_writer, _reader);
		}
	}

	public void setPipeWriter(IPipeWriter writer) {
		_writer = writer;
		if (_reader != null) {
			_messageSender = new PipeMessageSender(_writer, _reader);
		}
	}

	public void setMessageSender(IPipeMessageSender messageSender) {
		_messageSender = messageSender;
	}

	/**
	 * Returns a new list filled from the keyed list, so adding to or removing from it leaves the
	 * registered handlers unchanged.
	 */
	public List getPipeResultHandler() {
		List l = new ArrayList();
		Enumeration le = _pipeResultHandler.elements();
		while (le.hasMoreElements()) {
			l.add(le.nextElement());
		}
		return l;
	}

	/**
	 * Replaces every handler. Each element must be a PipeResultHandlerImpl, or the cast throws
	 * ClassCastException after the clear, keeping only the handlers put so far.
	 */
	public void setPipeResultHandler(List pipeResultHandler) {
		_pipeResultHandler.removeAllElements();
		Iterator it = pipeResultHandler.iterator();
		while (it.hasNext()) {
			_pipeResultHandler.put((PipeResultHandlerImpl) it.next());
		}
	}

	@Override
	public void connect() throws ServiceException {
		this.connect(0);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.services.base.ServiceConnection#connect()
	 */
	@Override
	public synchronized void connect(int timeout) throws ServiceException {
		// The base connect runs before the reader and writer checks, so it has already run when a
		// missing one is reported.
		super.connect();
		if (_reader == null) {
			throw new SecsServiceException("PipeReader not set");
		} else if (_writer == null) {
			throw new SecsServiceException("PipeWriter not set");
		}

		// Both handlers are attached to the reader before the writer and reader start.
		_smlHandler = new SMLMessageHandler(this, _reader);
		_smlHandler.start();
		
		_startStopHandler = new StartStopMessageHandler(this, _reader);
		_startStopHandler.start();
		
		try {
			_writer.start();
			_reader.start();
		} catch (IOException e) {
			// The handlers are stopped and nulled so that disconnect skips them and a later
			// connect creates fresh ones.
			ErrorManager.handleError(e, this);
			_smlHandler.stop();
			_smlHandler = null;
			_startStopHandler.stop();
			_startStopHandler = null;
			throw new SecsConnectionException(e.getMessage());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.services.base.ServiceConnection#disconnect()
	 */
	@Override
	public synchronized void disconnect() throws ServiceException {
		if (_smlHandler != null) {
			_smlHandler.stop();
			_smlHandler = null;
		}

		if (_startStopHandler != null) {
			_startStopHandler.stop();
			_startStopHandler = null;
		}
		// The writer stops before the reader, and an IOException from either is rethrown as
		// SecsServiceException. The connected flag is left unchanged, since only a stop notice
		// clears it.
		try {
			_writer.stop();
			_reader.stop();
		} catch (IOException e) {
			ErrorManager.handleError(e, this);
			throw new SecsServiceException(e.getMessage());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.services.base.ServiceConnection#reconnect()
	 */
	@Override
	public synchronized void reconnect() throws ServiceException {
		// Restarts only the writer and reader; the message handlers keep running and the connected
		// flag is not touched.
		try {
			_writer.stop();
			_reader.stop();
			_writer.start();
			_reader.start();
		} catch (IOException e) {
			ErrorManager.handleError(e, this);
			throw new SecsConnectionException(e.getMessage());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.services.base.ServiceConnection#isConnected()
	 */
	@Override
	public boolean isConnected() {
		return _connectionEstablished;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.services.base.ServiceConnection#testConnect()
	 */
	@Override
	public void testConnect() throws ServiceException {
		// DEVELOPER: Not implemented
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.services.secs.SecsConnection#getDevAdapter()
	 */
	@Override
	public ServiceDeviceAdapter getDevAdapter() {
		// DEVELOPER: Not implemented
		return null;
	}

	/* (non-Javadoc)
	 * Sends a SecsMessage over the pipe
	 * 
	 * @see de.melletor.services.secs.SecsConnection#sendMessage(de.melletor.services.secs.msg.ZSecsMsg)
	 */
	@Override
	public void sendMessage(ZSecsMsg send) throws SecsServiceException {
		// The reply is discarded here, while requestMessage returns it; both wait for it through
		// sendMsg.
		sendMsg(send);
	}

	/* (non-Javadoc)
	 * Sends a SecsMessage over the pipe and returns the reply
	 * 
	 * @see de.melletor.services.secs.SecsConnection#requestMessage(de.melletor.services.secs.msg.ZSecsMsg)
	 */
	@Override
	public ZSecsMsg requestMessage(ZSecsMsg send) throws SecsServiceException {
		return sendMsg(send);
	}
	
	/* (non-Javadoc)
	 * Sends a SecsMessage over the pipe and parses the reply with the matching result handler
	 * 
	 * @see de.melletor.services.secs.SecsConnection#sendMsg(de.melletor.services.secs.msg.ZSecsMsg)
	 */
	@Override
	public ZSecsMsg sendMsg(ZSecsMsg send) throws SecsServiceException {
		logInfo("SecsPipeConnection.sendMsg() send = \n"
				+ new ZSecsSmlWrapper(send).toString());

		// A handler registered under the message header wins. Otherwise the "SML_91" handler is
		// used. With neither, the message is not sent and an exception is thrown.
		PipeResultHandler rh = (PipeResultHandler) _pipeResultHandler.getElement(send
					.getHeader());
		int replyCode = -1;
		// For example, when no handler is registered under the header but an SMLResultHandler is,
		// rh falls back to it and the expected reply code becomes 91.
		if (rh == null) {
			rh = (PipeResultHandler) _pipeResultHandler.getElement("SML_91");
		}
		
		if (rh != null) {
			replyCode = rh.getExpectedReplyCode();
		} else
			throw new SecsServiceException(
					"SecsPipeSMLConnection.sendMsg() no result handler for '"
							+ send.getHeader() + "' defined.");

		// send regular SECS message
		String pipeString = new ZSecsMsgWrapper(send, false).toString();
		String pipeResult;
		
		try {
			// A PipeTimeoutException is reported and rethrown as SecsConnectionException naming
			// the header. Otherwise the raw reply string goes to the same result handler for
			// parsing.
			pipeResult = _messageSender.sendMessagePipe(pipeString,
					replyCode);
		} catch (PipeTimeoutException e1) {
			ErrorManager.handleError(e1, this);
			throw new SecsConnectionException("Timeout occurred while sending "
					+ send.getHeader());
		}
		ZSecsMsg result = rh.parseResult(pipeResult);
		logInfo("SecsPipeSMLConnection.sendMsg() result = \n" + new ZSecsSmlWrapper(result).toString());
		return result;
	}

		
	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.services.secs.SecsConnection#sendProcessProgram(java.lang.String,
	 *      byte[], java.lang.String)
	 */
	@Override
	public int sendProcessProgram(String ppId, byte[] ppData, String format)
			throws SecsServiceException {
		throw new UnsupportedOperationException(
				"not usable with ZSecsConnection"); //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.services.secs.SecsConnection#setDevAdapter(de.melletor.services.secs.pipe.ServiceDeviceAdapter)
	 */
	@Override
	public void setDevAdapter(ServiceDeviceAdapter devAdapter) {
		throw new UnsupportedOperationException(
				"not usable with ZSecsConnection"); //$NON-NLS-1$
	}

	@Override
	public void startstopReceived(String msg) {
		// fields: date, event, equipment id, equipment device id, driver version
		PipeTokenizer st = new PipeTokenizer(msg);
		// Tokens are read in pairs, with each field followed by one discarded token, so the fields
		// come from the first, third, fifth, seventh and ninth tokens.
		String date = st.nextToken();
		st.nextToken();
		String event = st.nextToken();
		st.nextToken();
		String eqId = st.nextToken();
		st.nextToken();
		String eqDevId = st.nextToken();
		st.nextToken();
		String driverVersion = st.nextToken();
		logDebug(event + " received at: " + date + "," + eqId + eqDevId + ","
				+ driverVersion);

		/*
		 * the driver reports that it is running
		 */
		if (event.equalsIgnoreCase("START")) {
			
			// Only an event equal to START, ignoring case, marks the connection as up; any other
			// event marks it down and publishes a close.
			_connectionEstablished = true;
			// The subject is fetched by name and cast, so it must be registered under this name as
			// a SecsConnectionSubject.
			SecsConnectionSubject subject = (SecsConnectionSubject) getService().getSubject("SecsConnectionSubject");
			subject.publishConnectionEstablished();
		} else {
		/*
		 * the driver reports that it is not running
		 */
			_connectionEstablished = false;
			SecsConnectionSubject subject = (SecsConnectionSubject) getService().getSubject("SecsConnectionSubject");
			subject.publishConnectionClosed();
			
		}
	}

	@Override
	public void messageReceived(ZSecsMsg msg) {
		// Every ISecsSubject whose stream-function string matches receives the message, so several
		// subjects can get the same one. For example, stream 6 and function 11 match a subject
		// returning exactly "S6F11", case included.
		Iterator subjects = getService().getSubjectsIterator();
		while (subjects.hasNext()) {
			Object tmpSubject = subjects.next();
			if (tmpSubject instanceof ISecsSubject) {
				ISecsSubject secsSubject = (ISecsSubject) tmpSubject;
				if (secsSubject.getStreamFunction().equals(
						"S" + msg.getStream() + "F" + msg.getFunction()))
					secsSubject.publish(msg);
			}
		}
	}
}
