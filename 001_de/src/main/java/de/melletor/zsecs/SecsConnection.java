package de.melletor.zsecs;

/**
 * Typed with its own config class, so getConfig returns the concrete config without a cast.
 */
interface SecsConnection<CONFIG extends SecsConnectionConfig> {

    String getName();

    boolean isConnected();

    /**
     * Enables the secs connection.
     * <p/>
     * If the secscon can connect due to technical problems the connection will be enabled.
     *
     * @throws de.melletor.zsecs.SecsException thrown if the secscon can't be enabled.
     */
    void enable() throws SecsException;

    /**
     * Enables the secs connection.
     * <p/>
     * If the secscon can connect due to technical problems the connection will
     * be enabled and the thread will block the given amount of time.
     *
     * @param timeout milliseconds until it will leave the connect method even if
     *                every conncetion was not successfull.
     * @throws de.melletor.zsecs.SecsException thrown if the secscon can't be enabled.
     */
    void enable(int timeout) throws SecsException;

    void disable();

    boolean isEnabled();

    /**
     * Sends a data message and returns the reply message; failures are reported as SecsException.
     */
    SecsMessage sendDataMessage(SecsMessage message) throws SecsException;

    void setMessageListener(SecsMessageListener secsDriver);

    void setConnectionListener(SecsConnectionListener l);

    CONFIG getConfig();

    void sendSystemErrorMessage(SystemErrorType errorTpe, SecsMessage
            originalMessage) throws SecsException;

    void reconnect();
}
