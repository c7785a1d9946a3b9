/*
 * Wraps a SecsSession and forwards every session call to it unchanged. Outgoing primaries, the
 * replies to requests and incoming primaries are logged as SML. The constructor registers the
 * wrapper as a message listener on the wrapped session, so onMessage only logs messages the
 * session delivers and does not handle them.
 */
package de.melletor.pac.machine;

import de.melletor.zsecs.DataToLongException;
import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsConnectionConfig;
import de.melletor.zsecs.SecsConnectionListener;
import de.melletor.zsecs.SecsException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.SecsMessageListenerOnEquipment;
import de.melletor.zsecs.SecsSession;
import de.melletor.zsecs.UnrecognizedFunctionException;
import de.melletor.zsecs.UnrecognizedStreamException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecsLoggerSession implements SecsSession, SecsMessageListenerOnEquipment {

	private final Log									_log;
	private final SecsSession					_session;
	private String										_connectionName;
	/**
	 * Maximum number of SML elements written per logged message, read once from the connection
	 * settings.
	 */
	private final int									_smlLoggingMaxElements;

	public SecsLoggerSession(final SecsSession session) {
		_session = session;
		_session.addMessageListener(this);
		_connectionName = _session.getConnectionSettings().getConnectionName();
		// Adding the connection name to the logger name lets logging be configured separately for
		// each connection.
		_log = LogFactory.getLog(getClass().getName() + '.' + _connectionName);
		_smlLoggingMaxElements = _session.getConnectionSettings().getSmlLoggingLimit();
	}

	@Override
	public void addConnectionListener(final SecsConnectionListener listener) {
		_session.addConnectionListener(listener);
	}

	@Override
	public void addMessageListener(final SecsMessageListenerOnEquipment listener) {
		_session.addMessageListener(listener);
	}

	@Override
	public void closeSession() {
		_session.closeSession();
	}

	@Override
	public boolean isOpen() {
		return _session.isOpen();
	}

	@Override
	public void openSession() throws SecsException {
		_session.openSession();
	}

	@Override
	public void openSession(final int timeout) throws SecsException {
		_session.openSession(timeout);
	}

	@Override
	public void removeConnectionListener(final SecsConnectionListener listener) {
		_session.removeConnectionListener(listener);
	}

	@Override
	public void removeMessageListener(final SecsMessageListenerOnEquipment listener) {
		_session.removeMessageListener(listener);
	}

	@Override
	public SecsMessage requestMessage(final SecsMessage message) throws SecsException {
		// The request is logged before it is sent. If the wrapped call throws, no reply line is
		// logged.
		_log.info(_connectionName + " send PRIMARY:\n" + message.getLimitedSML(_smlLoggingMaxElements));
		final SecsMessage reply = _session.requestMessage(message);
		_log.info(_connectionName + " received SECONDARY:\n" + reply.getLimitedSML(_smlLoggingMaxElements));
		return reply;
	}

	@Override
	public void sendMessage(final SecsMessage message) throws SecsException {
		_log.info(_connectionName + " send PRIMARY:\n" + message.getLimitedSML(_smlLoggingMaxElements));
		_session.sendMessage(message);
	}

	@Override
	public void onMessage(final SecsMessage message) throws UnrecognizedStreamException, UnrecognizedFunctionException,
			IllegalDataException, DataToLongException {
		// This method only logs. Other listeners registered on the wrapped session are responsible
		// for answering the message.
		_log.info(_connectionName + " received PRIMARY:\n" + message.getLimitedSML(_smlLoggingMaxElements));
	}

	@Override
	public SecsConnectionConfig getConnectionSettings() {
		return _session.getConnectionSettings();
	}
}
