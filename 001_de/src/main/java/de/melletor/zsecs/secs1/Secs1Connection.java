/*
 * Runs a SECS-I link on top of the shared connection base. establishConnection opens the
 * Communication and starts a Secs1ProtocolHandler, giving it this connection as its
 * Secs1DataListener. Each incoming block handed to dataReceived is split into a 10-byte
 * Secs1BlockHeader and a body, decoded into a SecsMessage, and routed as a reply or as a request.
 * Outgoing messages go through the current protocol handler, with headers made by
 * Secs1BlockHeader.createMessageHeader. The handler field is shared state, and the synchronized
 * start and stop methods replace or clear it.
 */
package de.melletor.zsecs.secs1;

import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.AbstractSecsConnection;
import de.melletor.zsecs.Communication;
import de.melletor.zsecs.CompletiveMessage;
import de.melletor.zsecs.CompletiveMessageHeader;
import de.melletor.zsecs.SecsException;
import de.melletor.zsecs.SecsHeader;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.message.StreamFunctionLogger;
import de.melletor.zsecs.util.ByteArray;

import java.io.IOException;
import java.nio.ByteBuffer;

public class Secs1Connection extends AbstractSecsConnection<Secs1ConnectionConfig, Communication> implements Secs1DataListener {

	private Secs1ProtocolHandler _protocolHandler = null;

	public Secs1Connection(String name, Secs1ConnectionConfig config, Communication communication) {
		super(name, config);
		setCommunication(communication);
	}

	/**
	 * Open the communication and start the protocol handler.
	 */
	@Override
	protected synchronized void establishConnection(int timeout) {
		getLog().info(getName() + " open " + getConfig().getConnectionName() + " connection");
		if (!isOpen()) {
			// The request handler is started before the communication is opened. If opening throws
			// IOException, only the protocol handler is stopped.
			startRequestHandler();
			try {
				getCommunication().open(timeout);
				startProtocolHandler();
				if (getConnectionListener() != null) {
					getConnectionListener().connectionEstablished();
				}
				getLog().info(getName() + ": Open Connection " + getCommunication());
			} catch (IOException e) {
				ErrorManager.handleError(e, this);
				stopProtocolHandler();
			}
		} else {
			getLog().info(getName() + ": Connection is already open!");
		}
	}
	
	protected synchronized void startProtocolHandler(){
		// Any running handler is stopped first, so each connection has at most one protocol
		// handler.
		stopProtocolHandler();
		_protocolHandler = new Secs1ProtocolHandler(this, getCommunication(), getConfig());
		_protocolHandler.start();
	}
	
	protected synchronized void stopProtocolHandler(){
		if(_protocolHandler != null){
			_protocolHandler.stopHandler();
			_protocolHandler = null;
		}
	}


	/**
	 * Close connection.
	 */
	@Override
	protected synchronized void close() {
		getLog().info(getName() + " close connection");
		// Communication is closed only when open. The handlers and the T5 timer are stopped, and
		// the listener is told, on every call.
		if (isOpen()) {
			getCommunication().close();
		}
		stopRequestHandler();
		stopProtocolHandler();
		_timeOutHandler.stopT5Timer();
		if(getConnectionListener() != null){
			getConnectionListener().connectionClosed();
		}
	}

	/**
	 * Handle received SECS messages.
	 */
	@Override
	public void dataReceived(byte[] msg) {
		try {
			// Blocks shorter than HEADER_SIZE are logged and dropped without throwing.
			if (msg.length < Secs1BlockHeader.HEADER_SIZE) {
				getLog().error(getName() + ": Invalid header received. Length = " + msg.length);
			} else {
				long time = System.currentTimeMillis();
				// A malformed header makes the constructor throw SecsException, which is caught
				// below and passed to ErrorManager.
				Secs1BlockHeader header = new Secs1BlockHeader(ByteArray.subArray(msg, 0, Secs1BlockHeader.HEADER_SIZE));

				handleDataMessage(header, msg);

				time = System.currentTimeMillis() - time;
				getLog().trace("MESSAGE creation: " + time + " [ms]");
			}

		} catch (SecsException e) {
			ErrorManager.handleError(e, this);
			getLog().error(getName() + ": Invalid message or error during send of reply message.");
		}
	}

	@Override
	public void exceptionOccurred(Exception e) {
		if (e instanceof SecsT4TimeoutException) {
			SecsT4TimeoutException t4TimeOutException = (SecsT4TimeoutException) e;
			// The timeout is queued as the reply for its transaction id. The caller waiting for
			// that reply then gets a SecsT4TimeoutException from getMessage instead of a message.
			addReplyToQueue(t4TimeOutException.getTransactionId(), new T4TimeoutEntry(t4TimeOutException));
		} else {
			getLog().info(getName() + ": Communication exception occurred " + e.getMessage());
			reconnect();
		}
	}

	private void handleDataMessage(Secs1BlockHeader header, byte[] msg) throws SecsException {
		getLog().info(getName() + ": Received data message " + header.getStream() + " " + header.getFunction());
		// The body is every byte after the 10-byte header, decoded with the configured encoding.
		ByteBuffer byteBuffer = ByteBuffer.wrap(ByteArray.subArray(msg, Secs1BlockHeader.HEADER_SIZE));
		SecsComponent<?> dataItem = SecsDataItem.createDataItem(byteBuffer, getConfig().getEncoding());
		SecsMessage secsMsg = new SecsMessage(header, dataItem);

		StreamFunctionLogger.getLog(secsMsg).debug(getName() + ": " + secsMsg.getLimitedSML(getConfig().getSmlLoggingLimit()));
		if (header.isReply()) {
			handleReplyMessage(secsMsg);
		} else {
			handleRequestMessage(secsMsg);
		}
	}
	
	@Override
	public void stopT3Timer(long transactionId) {
		getTimeOutHandler().stopT3Timer(transactionId);
	}
	
	@Override
	protected void sendMessage(CompletiveMessage msg) throws SecsException{
		// This needs an established connection: the handler field is set only between
		// startProtocolHandler and stopProtocolHandler.
		_protocolHandler.sendMessage(msg);
	}

	@Override
	protected CompletiveMessageHeader createHeaderForSending(SecsHeader primHeader) {
		// The equipment role becomes the R bit, and the device id is narrowed to short to fit
		// header bytes 0-1. Primary messages get a fresh transaction id, while replies reuse the
		// primary's system bytes.
		return Secs1BlockHeader.createMessageHeader(primHeader, getConfig().isEquipmentRole(), (short)getDeviceIdForSending(primHeader));
	}

	protected class T4TimeoutEntry extends AbstractSecsConnection<Secs1ConnectionConfig, Communication>.ExceptionEntry {

		SecsT4TimeoutException _cause;

		public T4TimeoutEntry(SecsT4TimeoutException e) {
			super(e.getMessage());
			_cause = e;

		}

		@Override
		public SecsMessage getMessage() throws SecsException {
			// A new exception is thrown on each call, carrying the stored transaction id and the
			// message text.
			throw new SecsT4TimeoutException(_cause.getTransactionId(), _errorMessage);
		}

	}



}
