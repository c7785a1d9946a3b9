/*
 * Gives subclasses logging helpers that send each message to the logger the subclass supplies,
 * prefixed with the text from debug_me and a colon. The level checks let callers skip building
 * costly messages.
 */
package de.melletor.opint.util;

import org.apache.commons.logging.Log;

/**
 * A class with logging support
 *  
 */
public abstract class Loggable {

  /**
   * Called on every helper call, so it must return a non-null logger each time.
   */
  protected abstract Log getLogger();

  protected final boolean isInfoEnabled() {
	return getLogger().isInfoEnabled();
  }

  protected final boolean isDebugEnabled() {
	return getLogger().isDebugEnabled();
  }

  protected final boolean isTraceEnabled() {
	return getLogger().isTraceEnabled();
  }

  protected final void logInfo(String message) {
	// For example, if debug_me returns "Table#3" and the message is "ready", this logs "Table#3:
	// ready".
	getLogger().info(debug_me() + ": " + message);
  }


  protected final void logDebug(String message) {
	getLogger().debug(debug_me() + ": " + message);
  }

  protected final void logTrace(String message) {
	getLogger().trace(debug_me() + ": " + message);
  }

  protected final void logError(String message) {
	getLogger().error(debug_me() + ": " + message);
  }

  protected final void logError(String message, Throwable th) {
	getLogger().error(debug_me() + ": " + message, th);
  }

  protected final void logWarning(String message) {
	getLogger().warn(debug_me() + ": " + message);
  }

  protected final void logWarning(String message, Throwable th) {
	getLogger().warn(debug_me() + ": " + message, th);
  }

  // toString is not useful as identification
  protected abstract String debug_me();

}
