/*
 * Adapts a java.util.logging Logger, mapping trace, debug, info, warn and error onto FINEST, FINE,
 * INFO, WARNING and SEVERE; each one-argument method passes a null throwable to its two-argument
 * form.
 */
package de.melletor.oistarter.logging;

/**
 * The log of the OI starter classes. The starter runs before the client's libraries are loaded, so
 * it logs through java.util.logging.
 */
public class Log {

	private final java.util.logging.Logger _logger;

	/**
	 * Package-private, so instances come from LogFactory, which passes the class name; getLogger
	 * returns the same logger for equal names.
	 */
	Log(String name) {
		_logger = java.util.logging.Logger.getLogger(name);
	}

	/**
	 * Tests FINEST, the level that trace logs at.
	 */
	public boolean isTraceEnabled() {
		return _logger.isLoggable(java.util.logging.Level.FINEST);
	}

	public void trace(String message) {
		trace(message, null);
	}

	public void trace(String message, Throwable t) {
		_logger.log(java.util.logging.Level.FINEST, message, t);
	}

	public void debug(String message) {
		debug(message, null);
	}

	public void debug(String message, Throwable t) {
		_logger.log(java.util.logging.Level.FINE, message, t);
	}

	public void info(String message) {
		info(message, null);
	}

	public void info(String message, Throwable t) {
		_logger.log(java.util.logging.Level.INFO, message, t);
	}

	public void warn(String message) {
		warn(message, null);
	}

	public void warn(String message, Throwable t) {
		_logger.log(java.util.logging.Level.WARNING, message, t);
	}

	public void error(String message) {
		error(message, null);
	}

	public void error(String message, Throwable t) {
		_logger.log(java.util.logging.Level.SEVERE, message, t);
	}
}
