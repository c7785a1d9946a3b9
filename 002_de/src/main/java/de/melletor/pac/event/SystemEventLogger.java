package de.melletor.pac.event;

import org.apache.commons.logging.Log;

/**
 * Logger class forwarding logs to the EventManager.
 *
 *
 */

public class SystemEventLogger implements Log {
    /**
     * Every entry goes to the event manager under this fixed category, whatever class wrote it.
     */
    private final EventManager _eventManager;
    private final String _category;

    /**
     * Constructs the logger.
     */
    public SystemEventLogger(EventManager eventManager, String category) {
        _eventManager = eventManager;
        _category = category;
    }

    /**
     * Splits a log message at the first '|' into message and details.
     */
    private class SystemEventMessage {

        private String _message;
        private String _details;

        public SystemEventMessage(Object message) {
            // The '|' is escaped because split takes a regex. For example, "Disk full | sda1"
            // gives message "Disk full" and details "sda1", while "a|b|c" gives "a" and "b", and
            // the "c" is dropped. A null message becomes the text "null".
            String[] splitMessage = String.valueOf(message).split("\\|");
            // split removes trailing empty strings, so "|" yields an empty array. That case gives
            // an empty message and empty details, which is why the length is checked.
            _message = splitMessage.length >= 1 ? splitMessage[0].trim() : "";
            // Without a '|', or with nothing after it, the details repeat the message. For
            // example, "a|" gives "a" and "a".
            _details = splitMessage.length > 1 ? splitMessage[1].trim() : _message;
        }

        public String getMessage() {
            return _message;
        }

        public String getDetails() {
            return _details;
        }
    }

    /**
     * Logs a debug message.
     *
     * @param message
     *            the debug message.
     */
    public void debug(Object message) {
        // The logging methods do not consult the isXEnabled checks, so every call reaches the
        // event manager.
        SystemEventMessage sem = new SystemEventMessage(message);
        _eventManager.logSystemDebugEvent(this._category, sem.getMessage(), sem.getDetails());
    }

    /**
     * Logs a debug message plus the stack trace from a
     * {@link java.lang.Throwable}.
     *
     * @param message
     *            the debug message.
     * @param t
     *            the stack trace.
     */
    public void debug(Object message, Throwable t) {
        // The Throwable forms skip the '|' split and pass only the throwable's message as details,
        // not its stack trace. Here, unlike the single-argument forms, message and t must not be
        // null.
        _eventManager.logSystemDebugEvent(this._category, message.toString(), t.getMessage());
    }

    /**
     * Logs an error message.
     *
     * @param message
     *            the error message.
     */
    public void error(Object message) {
        SystemEventMessage sem = new SystemEventMessage(message);
        _eventManager.logSystemErrorEvent(this._category, sem.getMessage(), sem.getDetails());
    }

    /**
     * Logs an error message plus the stack trace from a {@link java.lang.Throwable}.
     *
     * @param message
     *            the error message.
     * @param t
     *            the stack trace.
     */
    public void error(Object message, Throwable t) {
        _eventManager.logSystemErrorEvent(this._category, message.toString(), t.getMessage());
    }

    /**
     * Logs a fatal message.
     * 
     * @param message
     *            the fatal message.
     */
    public void fatal(Object message) {
        SystemEventMessage sem = new SystemEventMessage(message);
        _eventManager.logSystemFatalEvent(this._category, sem.getMessage(), sem.getDetails());
    }

    /**
     * Logs a fatal message plus the stack trace from a {@link java.lang.Throwable}.
     * 
     * @param message
     *            the fatal message.
     * @param t
     *            the stack trace.
     */
    public void fatal(Object message, Throwable t) {
        _eventManager.logSystemFatalEvent(this._category, message.toString(), t.getMessage());
    }

    /**
     * Logs an info message.
     * 
     * @param message
     *            the info message.
     */
    public void info(Object message) {
        SystemEventMessage sem = new SystemEventMessage(message);
        _eventManager.logSystemInfoEvent(this._category, sem.getMessage(), sem.getDetails());
    }

    /**
     * Logs an info message plus the stack trace from a {@link java.lang.Throwable}.
     * 
     * @param message
     *            the info message.
     * @param t
     *            the stack trace.
     */
    public void info(Object message, Throwable t) {
        _eventManager.logSystemInfoEvent(this._category, message.toString(), t.getMessage());
    }

    /**
     * Checks whether debug messages are enabled.
     * 
     * @return <code>true</code> if enabled <code>false</code> otherwise.
     */
    public boolean isDebugEnabled() {
        // The level checks are keyed by this logger class rather than by _category, so every
        // SystemEventLogger instance gives the same answer.
        return EventManager.isDebugLogged(this.getClass());
    }

    /**
     * Checks whether error messages are enabled.
     * 
     * @return <code>true</code> if enabled <code>false</code> otherwise.
     */
    public boolean isErrorEnabled() {
        return EventManager.isErrorLogged(this.getClass());
    }

    /**
     * Checks whether fatal messages are enabled.
     * Not implemented for now.
     * 
     * @return <code>false</code>.
     */
    public boolean isFatalEnabled() {
        // not supported, yet
        return false;
    }

    /**
     * Checks whether info messages are enabled.
     * 
     * @return <code>true</code> if enabled <code>false</code> otherwise.
     */
    public boolean isInfoEnabled() {
        return EventManager.isInfoLogged(this.getClass());
    }

    /**
     * Checks whether trace messages are enabled.
     * Not implemented for now.
     * 
     * @return <code>false</code>.
     */
    public boolean isTraceEnabled() {
        // not supported, yet
        return false;
    }

    /**
     * Checks whether warn messages are enabled.
     * 
     * @return <code>true</code> if enabled <code>false</code> otherwise.
     */
    public boolean isWarnEnabled() {
        return EventManager.isWarnLogged(this.getClass());
    }

    /**
     * Logs a trace message.
     * 
     * @param message
     *            the trace message.
     */
    public void trace(Object message) {
        //not supported, pass to info
        info(message);
    }

    /**
     * Logs a trace message plus the stack trace from a {@link java.lang.Throwable}.
     * 
     * @param message
     *            the trace message.
     * @param t
     *            the stack trace.
     */
    public void trace(Object message, Throwable t) {
        //not supported, pass to info
        info(message, t);
    }

    /**
     * Logs a warning message.
     * 
     * @param message
     *            the warning message.
     */
    public void warn(Object message) {
        SystemEventMessage sem = new SystemEventMessage(message);
        _eventManager.logSystemWarningEvent(this._category, sem.getMessage(), sem.getDetails());
    }

    /**
     * Logs a warning message plus the stack trace from a {@link java.lang.Throwable}.
     * 
     * @param message
     *            the warning message.
     * @param t
     *            the stack trace.
     */
    public void warn(Object message, Throwable t) {
        _eventManager.logSystemWarningEvent(this._category, message.toString(), t.getMessage());
    }
}
