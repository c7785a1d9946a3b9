package de.melletor.services.jms;

import de.melletor.services.base.ServiceException;
import de.melletor.services.jms.message.JmsMessage;
import de.melletor.services.jms.message.JmsMessageFactory;
import de.melletor.util.error.ErrorManager;

import java.sql.Timestamp;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class JmsInterfaceImpl implements JmsInterface {

    /**
     * Fixed priority for every request and one-way send; replies do not use it and copy the
     * request's priority instead.
     */
    private static final int JMS_MESSAGE_PRIORITY = 1;

    private final Log _logger = LogFactory.getLog(this.getClass());

    /**
     * Last id returned by getNewTimeBasedUID, shared by all instances because it is static;
     * starting at Long.MIN_VALUE means the first clock reading is always accepted unchanged.
     */
    private static long _lastTimeBasedUID = Long.MIN_VALUE;

    /**
     * Guards _lastTimeBasedUID so that concurrent callers never receive the same id.
     */
    private static final Object _timeBasedUIDMonitor = new Object();

    private final ConnectionFactory _connectionFactory;

    /**
     * Holds a preset id only when the deprecated constructor is used; connect() replaces it with
     * the connection's actual client id, which then prefixes every log line and every generated
     * correlation id.
     */
    private String _jmsClientId;

    private final JmsInterfaceConfig _config;

    /**
     * Installed on each connection that connect() creates; setExceptionListener can swap it before
     * or after connecting.
     */
    private ExceptionListener _exceptionListener = new JmsBrokerConnectionListener();

    /**
     * Null before connect() and again after disconnect(), which is how disconnect() detects that
     * there is nothing to close.
     */
    private Connection _connection;

    /**
     * Shared session used for creating messages, destinations and consumers in every send, request
     * and reply path.
     */
    private Session _session;

    /**
     * Created without a destination, so each send call passes its own target queue, topic or
     * reply-to destination.
     */
    private MessageProducer _producer;

    /**
     * The monitor to synchronize the access to the response destinations: _responseQueue and _responseTopic
     */
    private final Object _responseDestinationMonitor = new Object();

    /**
     * Either the configured named queue or a temporary queue; a temporary one may be set to null
     * by invalidateTemporaryResponseDestinations and recreated by getResponseQueue.
     */
    private Queue _responseQueue;

    /**
     * Either the configured named topic or a temporary topic; handled the same way as
     * _responseQueue through getResponseTopic.
     */
    private Topic _responseTopic;

    /**
     * @deprecated The client id is retrieved internally from the connection
     */
    @Deprecated
    public JmsInterfaceImpl(javax.jms.ConnectionFactory connectionFactory,
            String clientId, JmsInterfaceConfig config) {
        // Delegates so that the factory and config are set in one place; the preset client id is
        // assigned afterwards and is only used by connect().
        this(connectionFactory, config);
        _jmsClientId = clientId;
    }

    public JmsInterfaceImpl(javax.jms.ConnectionFactory connectionFactory, JmsInterfaceConfig config) {
        _connectionFactory = connectionFactory;
        _config = config;
    }

    /**
     * {@inheritDoc}
     */
    public void connect() throws JMSException {
        // Credentials are used only when both user name and password are configured; if either is
        // null, the factory's default identity is used.
        if (_config.getUserName() != null && _config.getPassword() != null) {
            _connection = _connectionFactory.createConnection(_config.getUserName(), _config.getPassword());
        } else {
            _connection = _connectionFactory.createConnection();
        }
        _connection.setExceptionListener(_exceptionListener);
        if (_jmsClientId != null) {
            // A client id is applied only when the deprecated constructor supplied one; otherwise
            // the provider's own id is kept.
            _connection.setClientID(_jmsClientId);
        }
        // From here on _jmsClientId is the id actually in use, so log prefixes and correlation ids
        // match the broker's view of this client.
        _jmsClientId = _connection.getClientID();

        loginfo("Connect to broker  .... ");
        // Message delivery to consumers only begins once the connection is started, which the
        // cleanup and every sendRequest receive depend on.
        _connection.start();
        loginfo("Connected to broker!");

        // Auto-acknowledge means each message returned by receive or receiveNoWait is acknowledged
        // without further calls, which the cleanup drain relies on to remove messages.
        _session = _connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        _producer = _session.createProducer(null); // null because destination is specified on send
        // create the response destinations
        String responseTopicDestination = _config.getResponseTopicDestination();
        // A configured name gives a stable shared topic; without one, a temporary topic is created
        // that lives only as long as this connection.
        if (responseTopicDestination != null) {
            _responseTopic = _session.createTopic(responseTopicDestination);
        } else {
            // create temporary topic
            _responseTopic = _session.createTemporaryTopic();
        }
        loginfo("Created response topic: " + _responseTopic);
        String responseQueueDestination = _config.getResponseQueueDestination();
        if (responseQueueDestination != null) {
            _responseQueue = _session.createQueue(responseQueueDestination);
        } else {
            // create temporary queue
            _responseQueue = _session.createTemporaryQueue();
        }
        loginfo("Created response queue: " + _responseQueue);
        // Runs last because it needs the session and the response queue created above; it does
        // nothing unless a named response queue is configured.
        cleanupResponseQueues();
    }

    /**
     * Checks for configured response queues if there are messages in the queue older than
     * {@link JmsInterfaceConfig#getResponseQueueCleanupAgeMinutes()}, which are cleaned up if they are older than this
     * number of minutes. If a result message has an expiry date, the expiry date is logged.
     */
    private void cleanupResponseQueues() {
        int responseQueueCleanupAgeMinutes = _config.getResponseQueueCleanupAgeMinutes();
        // A negative age disables cleanup, zero removes every pending message, and a positive
        // value removes only messages older than that many minutes; temporary queues are skipped
        // because they are new and empty.
        if (_config.getResponseQueueDestination() == null || responseQueueCleanupAgeMinutes < 0) {
            // no configured response queue or cleanup disabled
            return;
        }
        MessageConsumer responseConsumer = null;
        int cleanupCount = 0;
        try {
            Queue responseQueue = getResponseQueue();
            if (responseQueueCleanupAgeMinutes > 0) {
                loginfo("connect: cleanup all not consumed response messages that are older than "
                        + responseQueueCleanupAgeMinutes + " minutes from " + responseQueue);
                // Example: with 30 minutes the cutoff is now minus 1000*60*30 = 1,800,000 ms, so
                // the selector keeps only messages whose JMSTimestamp lies before that instant.
                long timestamp = System.currentTimeMillis() - 1000L * 60 * responseQueueCleanupAgeMinutes;
                responseConsumer = _session.createConsumer(responseQueue, "JMSTimestamp < " + timestamp);
            } else {
                loginfo("connect: cleanup all not consumed response messages from " + responseQueue);
                responseConsumer = _session.createConsumer(responseQueue);
            }
            Message message = null;
            // Drains without blocking: receiveNoWait returns null once no matching message is
            // available, which ends the loop, and auto-acknowledge removes each one received.
            do {
                message = responseConsumer.receiveNoWait();
                if (message != null) {
                    cleanupCount++;
                    long jmsExpiration = message.getJMSExpiration();
                    // A JMS expiration of 0 means the message never expires, so only non-zero
                    // values are shown as a timestamp.
                    if (jmsExpiration == 0) {
                        loginfo("connect: cleanup not consumed response message: " + message);
                    } else {
                        loginfo("connect: cleanup not consumed response message that would expire at "
                                + new Timestamp(jmsExpiration) + ": " + message);
                    }
                }
            } while (message != null);
            loginfo("connect: removed " + cleanupCount + " not consumed response messages from " + responseQueue);
        } catch (JMSException e) {
            // Failures are only logged, so connect() still completes even if the cleanup cannot
            // run.
            logerror("connect: could not search for not consumed messages", e);
        } finally {
            // The consumer is closed in every case so that it does not keep taking messages from
            // the response queue.
            if (responseConsumer != null) {
                try {
                    responseConsumer.close();
                } catch (JMSException e) {
                    logerror("connect: could not close consumer " + responseConsumer, e);
                }
            }
        }
    }

    private void loginfo(String message) {
        // Prefixing with the client id separates log lines of several instances; before connect()
        // the prefix is whatever the constructor left, possibly null.
        _logger.info(_jmsClientId + " " + message);
    }

    private void logerror(String message, Throwable th) {
        _logger.error(_jmsClientId + " " + message, th);
    }

    public javax.jms.Session createSession() throws JMSException {
        // Returns a new session on the same connection rather than the shared one; it needs a
        // connected instance and the caller is responsible for closing it.
        return _connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
    }

    public void disconnect() throws Exception {
        // Calling disconnect() without connect(), or a second time, is a no-op.
        if (_connection == null) {
            return;
        }
        // Collects error messages so that stop, session close and connection close are each
        // attempted even when an earlier step fails.
        StringBuffer errorMessage = new StringBuffer();
        try {
            stopConnection(errorMessage);
            closeSession(errorMessage);
            closeConnection(errorMessage);
        } finally {
            // Cleared even when a step throws, so a later connect() starts fresh; _producer and
            // the response destinations keep their old references until connect() replaces them.
            _session = null;
            _connection = null;
        }
        // All collected failures are reported together as one plain Exception with the messages
        // joined by newlines.
        if (errorMessage.toString().length() > 0) {
            throw new Exception(errorMessage.toString());
        }
    }

    private void closeConnection(StringBuffer errorMessage) {
        try {
            if (_connection != null) {
                _connection.close();
            }
        } catch (JMSException e) {
            // Appended without a trailing newline because the connection close is always the last
            // step.
            errorMessage.append(e.getMessage());
        }
    }

    private void closeSession(StringBuffer errorMessage) {
        try {
            if (_session != null) {
                _session.close();
            }
        } catch (JMSException e) {
            errorMessage.append(e.getMessage() + "\n");
        }
    }

    private void stopConnection(StringBuffer errorMessage) {
        try {
            if (_connection != null) {
                _connection.stop();
            }
        } catch (JMSException e) {
            errorMessage.append(e.getMessage() + "\n");
        }
    }

    /**
     * Sends to the request's JMSReplyTo; the JmsMessage is converted on the shared session, and
     * any failure, including conversion, is rethrown as ServiceException.
     */
    public void sendReply(String serviceName, javax.jms.Message requestMessage, JmsMessage replyMessage)
            throws ServiceException {
        try {
            loginfo(serviceName + " send reply message: " + replyMessage);
            _logger.info(replyMessage.getLogText());
            Destination jmsReplyTo = requestMessage.getJMSReplyTo();
            Message jmsMessage = replyMessage.createJavaxJmsMessage(_session);
            sendReply(serviceName, requestMessage, jmsReplyTo, jmsMessage);
        } catch (Throwable th) {
            throw new ServiceException(th.getMessage(), th);
        }
    }

    public void sendReply(String serviceName, javax.jms.Message requestMessage, String replyMessage)
            throws ServiceException {
        try {
            loginfo(serviceName + " send reply text message:");
            _logger.info(replyMessage);
            // The reply destination is always taken from the request, so a request without a
            // reply-to cannot be answered by these overloads.
            Destination jmsReplyTo = requestMessage.getJMSReplyTo();
            TextMessage jmsMessage = _session.createTextMessage();
            jmsMessage.setText(replyMessage);
            sendReply(serviceName, requestMessage, jmsReplyTo, jmsMessage);
        } catch (Throwable th) {
            throw new ServiceException(th.getMessage(), th);
        }
    }

    public void sendReply(String serviceName, javax.jms.Message requestMessage, byte[] replyMessage)
            throws ServiceException {
        try {
            loginfo(serviceName + " send reply byte message: " + replyMessage);
            Destination jmsReplyTo = requestMessage.getJMSReplyTo();
            BytesMessage jmsMessage = _session.createBytesMessage();
            jmsMessage.writeBytes(replyMessage);
            sendReply(serviceName, requestMessage, jmsReplyTo, jmsMessage);
        } catch (Throwable th) {
            throw new ServiceException(th.getMessage(), th);
        }
    }

    private void sendReply(String serviceName, javax.jms.Message input, Destination jmsReplyTo, javax.jms.Message jmsMessage)
            throws JMSException {
        // Uses the request's correlation id if there is one, otherwise its message id, so
        // requesters that correlate either way can match the reply.
        String jmsCorrelationID = input.getJMSCorrelationID();
        if (jmsCorrelationID == null || jmsCorrelationID.length() == 0) {
            jmsCorrelationID = input.getJMSMessageID();
        }
        jmsMessage.setJMSCorrelationID(jmsCorrelationID);
        jmsMessage.setJMSDestination(input.getJMSReplyTo());
        setDefaultMessageProperties(jmsMessage);
        long start = System.currentTimeMillis();
        long timeToLive = 0;
        // An expiration of 0 means the request never expires, so no remaining lifetime is added in
        // that case.
        if (input.getJMSExpiration() != 0) {
            timeToLive = (input.getJMSExpiration() - start); // the residual time to live of the request
        }
        // Example: request expires 5000 ms from now, additional TTL 2000, minimum 10000: 5000+2000
        // = 7000 is below 10000, so the reply lives 10000 ms; with no request expiry the TTL is
        // 2000, also raised to 10000.
        timeToLive += _config.getAdditionalResponseTimeToLive();
        long minimumResponseTimeToLive = _config.getMinimumResponseTimeToLive();
        if (timeToLive < minimumResponseTimeToLive) {
            timeToLive = minimumResponseTimeToLive;
        }
        try {
            // send uses the message persistency of the request
            _producer.send(jmsReplyTo, jmsMessage, input.getJMSDeliveryMode(), input.getJMSPriority(), timeToLive);
            loginfo(serviceName + " sent JMS reply message: " + jmsMessage);
        } catch (JMSException ex) {
            logerror(serviceName + " could not send JMS reply message: " + jmsMessage, ex);
            throw ex;
        }
        // The logged time covers only the send, beginning after the property and TTL setup.
        printExecutionTime(serviceName + "-Reply", start);
    }

    private void printExecutionTime(String serviceName, long startTime) {
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        loginfo("Execution of '" + serviceName + "' took " + time + "ms.");
    }

    /**
     * Converts the message, waits up to timeout for the correlated response, and wraps the
     * returned javax.jms.Message with JmsMessageFactory; every error is rethrown as
     * ServiceException.
     */
    public JmsMessage sendRequest(String serviceName, String destinationName, JmsMessage message, long timeout,
            JmsInterface.DestinationType type) throws ServiceException {

        try {
            loginfo(destinationName + " [" + serviceName + "] send request message: " + message);
            _logger.info(message.getLogText());
            Message jmsMessage = message.createJavaxJmsMessage(_session);
            Message responseMessage = sendRequest(serviceName, destinationName, type, jmsMessage, timeout);
            JmsMessage response = JmsMessageFactory.createJmsMessage(responseMessage);
            loginfo(destinationName + " [" + serviceName + "] received response message: " + response);
            _logger.info(response.getLogText());
            return response;
        } catch (Throwable th) {
            throw new ServiceException(th.getMessage(), th);
        }
    }

    public String sendRequest(String serviceName, String destinationName, String message, long timeout,
            JmsInterface.DestinationType type) throws ServiceException {
        try {
            loginfo(destinationName + " [" + serviceName + "] send request text message:");
            _logger.info(message);
            TextMessage jmsMessage = _session.createTextMessage();
            jmsMessage.setText(message);
            // A timeout (null response) or a reply that is not a TextMessage fails here, and the
            // catch below turns that failure into a ServiceException.
            TextMessage responseMessage = (TextMessage) sendRequest(serviceName, destinationName, type, jmsMessage,
                    timeout);
            String response = responseMessage.getText();
            loginfo(destinationName + " [" + serviceName + "] received response text message:");
            _logger.info(response);
            return response;
        } catch (Throwable th) {
            throw new ServiceException(th.getMessage(), th);
        }
    }

    public byte[] sendRequest(String serviceName, String destinationName, byte[] bytesMessage, long timeout,
            JmsInterface.DestinationType type) throws ServiceException {
        try {
            loginfo(serviceName + " send (" + destinationName + ") request bytes message:");
            _logger.info(bytesMessage.toString());
            BytesMessage jmsMessage = _session.createBytesMessage();
            jmsMessage.writeBytes(bytesMessage);
            BytesMessage responseMessage = (BytesMessage) sendRequest(serviceName, destinationName, type, jmsMessage,
                    timeout);
            long bodyLength = responseMessage.getBodyLength();
            // The buffer is sized from the reported body length, so readBytes fills it with the
            // whole reply body in one call.
            byte[] responseBytes = new byte[(int) bodyLength];
            responseMessage.readBytes(responseBytes);
            loginfo(destinationName + " [" + serviceName + "] received response bytes message:");
            _logger.info(responseBytes.toString());
            return responseBytes;
        } catch (Throwable th) {
            throw new ServiceException(th.getMessage(), th);
        }
    }

    private Message sendRequest(String serviceName, String destinationName, JmsInterface.DestinationType type,
            Message jmsMessage, long timeout) throws JMSException {
        MessageConsumer responseConsumer = null;
        // A correlation id is generated only when the caller has not set one, so callers may
        // supply their own.
        if (jmsMessage.getJMSCorrelationID() == null) {
            String correlationId = createCorrelationId(serviceName);
            jmsMessage.setJMSCorrelationID(correlationId);
        }
        setDefaultMessageProperties(jmsMessage);
        try {
            Destination destination;
            if (type == JmsInterface.DestinationType.Queue) {
                Queue responseQueue = getResponseQueue();
                destination = _session.createQueue(destinationName);
                jmsMessage.setJMSReplyTo(responseQueue);
                // Single quotes are doubled to escape them in the selector string literal, e.g. id
                // a'b becomes JMSCorrelationID='a''b'; the final true is noLocal, which ignores
                // messages sent on this same connection.
                responseConsumer = _session.createConsumer(responseQueue, "JMSCorrelationID='"
                        + jmsMessage.getJMSCorrelationID().replace("'", "''") + "'", true);
            } else {
                Topic responseTopic = getResponseTopic();
                destination = _session.createTopic(destinationName);
                jmsMessage.setJMSReplyTo(responseTopic);
                responseConsumer = _session.createConsumer(responseTopic, "JMSCorrelationID='"
                        + jmsMessage.getJMSCorrelationID().replace("'", "''") + "'", true);
            }

            // The consumer already exists at this point; for the topic case this matters because a
            // non-durable subscriber only gets messages published after it was created.
            long start = System.currentTimeMillis();
            try {
                // The wait timeout also serves as the request's time to live, so an unanswered
                // request expires about when the requester stops waiting.
                _producer.send(destination, jmsMessage, getConfiguredDeliveryMode(), JMS_MESSAGE_PRIORITY, timeout);
                loginfo(destinationName + " [" + serviceName + "] sent request JMS message: " + jmsMessage);
            } catch (JMSException ex) {
                logerror(destinationName + " [" + serviceName + "] could not send request JMS message: " + jmsMessage, ex);
                throw ex;
            }
            // Blocks for up to timeout ms; in JMS a timeout of 0 waits indefinitely, and null is
            // returned when the time runs out.
            Message responseMessage = responseConsumer.receive(timeout);
            printExecutionTime(serviceName + "-SendAndReceive", start);
            loginfo(destinationName + " [" + serviceName + "] received JMS message: " + responseMessage);
            if (responseMessage == null) {
                // no response received: reset the temporary response destinations so that new ones
                // are created on demand
                invalidateTemporaryResponseDestinations();
            }
            return responseMessage;
        } finally {
            // The consumer is closed whether the exchange succeeded or not; a close failure goes
            // to ErrorManager rather than being thrown, so the received response is still
            // returned.
            if (responseConsumer != null) {
                try {
                    responseConsumer.close();
                } catch (JMSException e) {
                    ErrorManager.handleError(e, this);
                }
            }
        }
    }

    private int getConfiguredDeliveryMode() {
        // Used for requests and one-way sends only; replies copy the request's delivery mode
        // instead.
        return _config.isPersistentDelivery() ? DeliveryMode.PERSISTENT : DeliveryMode.NON_PERSISTENT;
    }

    public void send(String serviceName, String destinationName, JmsMessage message,
            JmsInterface.DestinationType destinationType, long timeToLive) throws ServiceException {
        try {
            loginfo(destinationName + " [" + serviceName + "] send message: " + message);
            _logger.info(message.getLogText());
            Message jmsMessage = message.createJavaxJmsMessage(_session);
            send(serviceName, destinationName, jmsMessage, destinationType, timeToLive);
        } catch (Throwable th) {
            throw new ServiceException(th.getMessage(), th);
        }
    }

    public void send(String serviceName, String destinationName, String textMessage,
            JmsInterface.DestinationType destinationType, long timeToLive) throws ServiceException {
        try {
            loginfo(destinationName + " [" + serviceName + "] send text message:");
            _logger.info(textMessage);
            TextMessage jmsMessage = _session.createTextMessage();
            jmsMessage.setText(textMessage);
            send(serviceName, destinationName, jmsMessage, destinationType, timeToLive);
        } catch (Throwable th) {
            throw new ServiceException(th.getMessage(), th);
        }
    }

    public void send(String serviceName, String destinationName, byte[] byteMessage,
            JmsInterface.DestinationType destinationType, long timeToLive) throws ServiceException {
        try {
            loginfo(destinationName + " [" + serviceName + "] send byte[] message:");
            _logger.info(byteMessage.toString());
            BytesMessage jmsMessage = _session.createBytesMessage();
            jmsMessage.writeBytes(byteMessage);
            send(serviceName, destinationName, jmsMessage, destinationType, timeToLive);
        } catch (Throwable th) {
            throw new ServiceException(th.getMessage(), th);
        }
    }

    private void send(String serviceName, String destinationName, Message jmsMessage,
            JmsInterface.DestinationType destinationType, long timeToLive) throws JMSException {
        // The destination object is built from its name on every call instead of being cached.
        Destination destination;
        if (destinationType == JmsInterface.DestinationType.Queue) {
            destination = _session.createQueue(destinationName);
        } else {
            destination = _session.createTopic(destinationName);
        }
        setDefaultMessageProperties(jmsMessage);
        long start = System.currentTimeMillis();
        try {
            // A timeToLive of 0 means the message never expires under JMS rules.
            _producer.send(destination, jmsMessage, getConfiguredDeliveryMode(), JMS_MESSAGE_PRIORITY, timeToLive);
            loginfo(destinationName + " [" + serviceName + "] sent JMS message: " + jmsMessage);
        } catch (JMSException ex) {
            logerror(destinationName + " [" + serviceName + "] could not send JMS message: " + jmsMessage, ex);
            throw ex;
        }
        printExecutionTime(serviceName + "-send", start);
    }

    private void setDefaultMessageProperties(Message jmsMessage) throws JMSException {
        // Every configured default is set as a string property, replacing any value the message
        // already had under the same key; requests, sends and replies all go through here.
        Map<String, String> defaultMessageProperties = _config.getDefaultMessageProperties();
        for (String key : defaultMessageProperties.keySet()) {
            jmsMessage.setStringProperty(key, defaultMessageProperties.get(key));
        }
    }

    private String createCorrelationId(String serviceName) {
        // Example: client id ID1, service getOrder and uid 5000 give ID1getOrder5000; since uids
        // never repeat, ids stay unique per client id and service within this JVM.
        return _jmsClientId + serviceName + getNewTimeBasedUID();
    }

    private static long getNewTimeBasedUID() {
        long newTimeBasedUID = System.currentTimeMillis();
        synchronized (_timeBasedUIDMonitor) {
            // Ids strictly increase: if the last value was 5000 and the clock also reads 5000,
            // this returns 5001, and a later clock reading of 5001 becomes 5002; reading the clock
            // outside the lock is harmless because the comparison happens inside it.
            if (newTimeBasedUID <= _lastTimeBasedUID) {
                newTimeBasedUID = _lastTimeBasedUID + 1;
            }
            _lastTimeBasedUID = newTimeBasedUID;
        }
        return newTimeBasedUID;
    }

    /**
     * {@inheritDoc}
     */
    public void setExceptionListener(ExceptionListener listener) throws JMSException {
        // Stored so that a later connect() installs it, and applied at once when already
        // connected.
        _exceptionListener = listener;
        if (_connection != null) {
            _connection.setExceptionListener(_exceptionListener);
        }
    }

    /**
     * The default listener that is invoked if the connection to the JMS Broker is broken. See
     * {@link javax.jms.Connection#setExceptionListener(ExceptionListener)} for more information.
     */
    private class JmsBrokerConnectionListener implements ExceptionListener {
        /**
         * @see javax.jms.ExceptionListener#onException(javax.jms.JMSException)
         */
        public void onException(JMSException jmsException) {
            // Logs the cause's message when the exception wraps one, since that usually carries
            // the broker-side detail; the stack trace is logged as well.
            logerror(" JMS exception occured: " + getErrorMessage(jmsException), jmsException);
        }

        private String getErrorMessage(Exception e) {
            return e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.services.jms.JmsInterface#getJmsSession()
     */
    public Session getJmsSession() {
        // Null before connect() and after disconnect().
        return _session;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.services.jms.JmsInterface#getJmsConnection()
     */
    public Connection getJmsConnection() {
        // Null before connect() and after disconnect().
        return _connection;
    }

    /**
     * For those temporary destinations that are indeed used, reset them such that new ones can be created implicitly.
     */
    public void invalidateTemporaryResponseDestinations() {
        // Only destinations without a configured name are dropped; named response destinations are
        // kept because they do not change.
        if (_config.getResponseTopicDestination() == null) {
            synchronized (_responseDestinationMonitor) {
                if (_responseTopic != null) {
                    loginfo("Invalidate response topic: " + _responseTopic);
                    _responseTopic = null;
                }
            }
        }
        if (_config.getResponseQueueDestination() == null) {
            synchronized (_responseDestinationMonitor) {
                if (_responseQueue != null) {
                    loginfo("Invalidate response queue: " + _responseQueue);
                    _responseQueue = null;
                }
            }
        }
    }

    /**
     * Re-obtain the temporary destinations in a new Thread.
     */
    public void revalidateTemporaryResponseDestinations() {
        // Recreation runs on a separate thread named after the client id, so the caller does not
        // wait; the topic and queue are retried separately, and a failure for one is logged
        // without stopping the other.
        new Thread(_jmsClientId + "_revalidateTemporaryResponseDestinations") {
            @Override
            public void run() {
                try {
                    getResponseTopic();
                } catch (JMSException e) {
                    logerror("Revalidation of temporary response topic failed", e);
                }
                try {
                    getResponseQueue();
                } catch (JMSException e) {
                    logerror("Revalidation of temporary response queue failed", e);
                }
            }
        }.start();
    }

    /**
     * Returns the response topic, in case of a temporary destination a new one is created on demand
     * 
     * @return the response topic
     * @throws JMSException
     */
    private Topic getResponseTopic() throws JMSException {
        String responseTopicDestination = _config.getResponseTopicDestination();
        // For temporary destinations the field is read under the monitor, a missing one is created
        // outside it, and the new one is then stored under the monitor again.
        if (responseTopicDestination == null) {
            // temporary response destination: is removed after disconnect!
            Topic responseTopic;
            synchronized (_responseDestinationMonitor) {
                responseTopic = _responseTopic;
            }
            if (responseTopic == null) {
                responseTopic = _session.createTemporaryTopic();
                synchronized (_responseDestinationMonitor) {
                    _responseTopic = responseTopic;
                }
                loginfo("Created response topic: " + responseTopic);
            }
            return responseTopic;
        } else {
            // With a configured name this returns the topic created in connect(), which
            // invalidation never clears.
            return _responseTopic;
        }
    }

    /**
     * Returns the response queue, in case of a temporary destination a new one is created on demand
     * 
     * @return the response queue
     * @throws JMSException
     */
    private Queue getResponseQueue() throws JMSException {
        String responseQueueDestination = _config.getResponseQueueDestination();
        // Same lazy scheme as getResponseTopic: read under the monitor, create a temporary queue
        // if none exists, then publish it under the monitor.
        if (responseQueueDestination == null) {
            // temporary response destination: is removed after disconnect!
            Queue responseQueue;
            synchronized (_responseDestinationMonitor) {
                responseQueue = _responseQueue;
            }
            if (responseQueue == null) {
                responseQueue = _session.createTemporaryQueue();
                synchronized (_responseDestinationMonitor) {
                    _responseQueue = responseQueue;
                }
                loginfo("Created response queue: " + responseQueue);
            }
            return responseQueue;
        } else {
            // With a configured name this returns the queue created in connect(), which
            // invalidation never clears.
            return _responseQueue;
        }
    }
}
