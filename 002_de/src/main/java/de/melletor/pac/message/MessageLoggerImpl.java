/*
 * Sends each log call both to a commons-logging logger and into an observable in-memory list of
 * messages, newest first. Plain-object calls store the text itself as the translation key, tagged
 * with this logger's class, while the Class/key/arguments overloads store those values for later
 * translation. Debug, trace and info entries are all stored at INFO level, while warn, error and
 * fatal keep their own levels. Adding and trimming happen together under a lock on the list, which
 * holds at most MAX_MESSAGES entries.
 */
package de.melletor.pac.message;

import de.melletor.util.StackTracer;
import de.melletor.util.data.DefaultObservableList;
import de.melletor.util.data.ObservableList;

import java.util.LinkedList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MessageLoggerImpl implements MessageLogger {
	/**
	 * Cap on the list size; the oldest entries beyond it are dropped.
	 */
	protected static final int MAX_MESSAGES = 300;

	private final String _name;
	private final ObservableList<Message> _messageList = 
			new DefaultObservableList<Message>(new LinkedList<Message>(), true);

	private static final Log LOG = LogFactory.getLog(MessageLoggerImpl.class);
	private static final MessageLevel DEFAULT_LEVEL = MessageLevel.INFO;

	/**
	 * Creates a new MessageLogger.
	 */
	public MessageLoggerImpl(final String name) {
		_name = name;
	}

	@Override
	public String getName() {
		return _name;
	}
	
	@Override
	public void addMessage(final String key) {
		addMessageToContent(DEFAULT_LEVEL, key);
	}	
	
	public void addMessage(final Class<?> clazz, final String key, final Object... arguments) {
		addMessageToContent(DEFAULT_LEVEL, clazz, key, arguments);
	}
	
	private void addMessageToContent(final MessageLevel level, final String messageText) {
		// Tags plain text with this logger's runtime class, and the text itself becomes the
		// translation key, with no arguments.
		addMessageToContent(level, this.getClass(), messageText);		
	}
	
	/**
	 * Insert and trim share one lock, so a concurrent add cannot slip between them and leave the
	 * list longer than the cap.
	 */
	private void addMessageToContent(final MessageLevel level, final Class<?> clazz, final String key, final Object... arguments) {
		synchronized (_messageList) {
			_messageList.add(0, new MessageImpl(level, clazz, key, arguments));
			cleanupMessages();
		}
	}
	
	private void cleanupMessages() {
		// Each add inserts exactly one entry, so removing a single index is enough: at size 301
		// the entry at index 300, the oldest, is removed, leaving 300.
		if (_messageList.size() > MAX_MESSAGES) {
			_messageList.remove(MAX_MESSAGES);
		}
	}
	
	public void clearMessages() {
		_messageList.clear();
	}
		
	@Override
	public void debug(final Object message) {
		LOG.debug(message);
		addMessage(getMessageText(message));
	}
	
	public void debug(final Class<?> clazz, final String key, final Object... arguments) {
		// Only the class and key reach the commons-logging output, for example "class a.B -
		// some.key". The arguments are kept only in the list entry, which is stored at INFO level.
		LOG.debug(String.format("%s - %s", clazz, key));
		addMessage(clazz, key, arguments);
	}
	

	@Override
	public void debug(final Object message, final Throwable error) {
		LOG.debug(message, error);
		addMessage(getMessageText(message, error));
	}
	
	@Override
	public void error(final Object message) {
		LOG.error(message);
		addMessageToContent(MessageLevel.ERROR, getMessageText(message));
	}
	
	public void error(final Class<?> clazz, final String key, final Object... arguments) {
		LOG.error(String.format("%s - %s", clazz, key));
		addMessageToContent(MessageLevel.ERROR, clazz, key, arguments);
	}

	@Override
	public void error(final Object message, final Throwable error) {
		LOG.error(message, error);
		addMessageToContent(MessageLevel.ERROR, getMessageText(message, error));
	}

	@Override
	public void fatal(final Object message) {
		LOG.fatal(message);
		addMessageToContent(MessageLevel.FATAL, getMessageText(message));
	}

	public void fatal(final Class<?> clazz, final String key, final Object... arguments) {
		LOG.fatal(String.format("%s - %s", clazz, key));
		addMessageToContent(MessageLevel.FATAL, clazz, key, arguments);
	}
	
	@Override
	public void fatal(final Object message, final Throwable error) {
		LOG.fatal(message, error);
		addMessageToContent(MessageLevel.FATAL, getMessageText(message, error));
	}

	@Override
	public void info(final Object message) {
		LOG.info(message);
		addMessage(getMessageText(message));
	}
	
	public void info(final Class<?> clazz, final String key, final Object... arguments) {
		LOG.info(String.format("%s - %s", clazz, key));
		addMessageToContent(MessageLevel.INFO, clazz, key, arguments);
	}
	

	@Override
	public void info(final Object message, final Throwable error) {
		LOG.info(message, error);
		addMessage(getMessageText(message, error));
	}

	@Override
	public boolean isDebugEnabled() {
		// Every level reports enabled, so callers that check first always make the call, and the
		// message always enters the list.
		return true;
	}

	@Override
	public boolean isErrorEnabled() {
		return true;
	}

	@Override
	public boolean isFatalEnabled() {
		return true;
	}

	@Override
	public boolean isInfoEnabled() {
		return true;
	}

	@Override
	public boolean isTraceEnabled() {
		return true;
	}

	@Override
	public boolean isWarnEnabled() {
		return true;
	}

	@Override
	public void trace(final Object message) {
		LOG.trace(message);
		addMessage(getMessageText(message));
	}
	
	public void trace(final Class<?> clazz, final String key, final Object... arguments) {
		LOG.trace(String.format("%s - %s", clazz, key));
		addMessage(clazz, key, arguments);		
	}

	@Override
	public void trace(final Object message, final Throwable error) {
		LOG.trace(message, error);
		addMessage(getMessageText(message, error));
	}

	@Override
	public void warn(final Object message) {
		LOG.warn(message);
		addMessageToContent(MessageLevel.WARN, getMessageText(message));
	}
	
	public void warn(final Class<?> clazz, final String key, final Object... arguments) {
		LOG.warn(String.format("%s - %s", clazz, key));
		addMessageToContent(MessageLevel.WARN, clazz, key, arguments);
	
	}
	@Override
	public void warn(final Object message, final Throwable error) {
		LOG.warn(message, error);
		addMessageToContent(MessageLevel.WARN, getMessageText(message, error));
	}
	
	private String getMessageText(final Object message) {
		// A null message is stored as the text "null".
		return (message != null) ? message.toString() : "null";
	}
	
	private String getMessageText(final Object message, final Throwable error) {
		StringBuffer result = new StringBuffer();
		result.append(getMessageText(message));
		// Joins the message and the stack trace with an HTML line break, so the two appear on
		// separate lines where the list text is rendered as HTML.
		result.append("<br>");
		result.append(StackTracer.getString(error));
		return result.toString();
	}

	/**
	 * @return the messageList
	 */
	@Override
	public ObservableList<Message> getMessageList() {
		return _messageList;
	}	
	
}
