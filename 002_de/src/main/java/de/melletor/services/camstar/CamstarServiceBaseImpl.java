/*
 * Sends Camstar requests and queries as XML documents over either a JMS or a plain socket
 * connection, chosen by whether a JMS broker URL is configured. Each typed call stamps a UTC
 * offset on the request and wraps the DTO in a CamstarDoc. That document carries either the bound
 * session's login or the configured connect login. The XML goes to the named CamstarOperation, and
 * the reply is parsed into a fresh reply DTO. In session mode, a reply carrying the
 * invalid-session code makes the service create a new session with the stored credentials and
 * resend once. The DEO event dispatcher must be set before initializeConnection, otherwise no
 * outbound queue or topic subjects are created.
 */
package de.melletor.services.camstar;

import de.melletor.camstar.base.service.dto.CreateSessionRequest;
import de.melletor.camstar.base.service.dto.CreateSessionResponse;
import de.melletor.camstar.base.service.dto.EncryptStringRequest;
import de.melletor.camstar.base.service.dto.EncryptStringResponse;
import de.melletor.camstar.base.service.dto.LogoutSessionRequest;
import de.melletor.camstar.base.service.dto.LogoutSessionResponse;
import de.melletor.camstar.base.service.dto.ValidateSessionRequest;
import de.melletor.camstar.base.service.dto.ValidateSessionResponse;
import de.melletor.camstar.dto.CamstarDoc;
import de.melletor.camstar.dto.CamstarQuery;
import de.melletor.camstar.dto.CamstarQueryResponseData;
import de.melletor.camstar.dto.base.CsRequest;
import de.melletor.camstar.dto.base.CsResponse;
import de.melletor.camstar.session.CamstarSession;
import de.melletor.camstar.session.CamstarSessionControllerImpl;
import de.melletor.camstar.session.CamstarSessionRegistry;
import de.melletor.pac.deo.RequiresDeoEventDispatcher;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperation;
import de.melletor.services.camstar.dto.GenericRequest;
import de.melletor.services.camstar.dto.GenericResponse;
import de.melletor.services.camstar.subject.CamstarQueueSubject;
import de.melletor.services.camstar.subject.CamstarTopicSubject;
import de.melletor.services.jms.JmsInterface;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.util.exception.InvalidTypeException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.jms.JMSException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

public abstract class CamstarServiceBaseImpl extends ServiceBase implements CamstarServiceBase, RequiresDeoEventDispatcher {
    /**
     * Error code compared against a failed reply's exception data; only this code, and only in
     * session mode, triggers the one-time session renewal and resend.
     */
    private static final String INVALID_SESSION_ERROR_CODE = "3080193";
    private static final long serialVersionUID = 1L;
    protected final CamstarConfig _camstarConfig;

    private static final String OPERATION_GENERIC = "Generic";
    private static final String OPERATION_RAW = "Raw";
    private static final String OPERATION_CREATE_SESSION = "CreateSession";
    private static final String OPERATION_VALIDATE_SESSION = "ValidateSession";
    private static final String OPERATION_LOGOUT_SESSION = "LogoutSession";
    private static final String OPERATION_ENCRYPT_STRING = "EncryptString";

    /**
     * Stays null until setDeoEventDispatcher is called; createConfiguredSubjects checks it while a
     * JMS connection is initialized.
     */
    private DeoEventDispatcher _deoEventDispatcher;
    /**
     * Only created when session mode is enabled, and only after the connection has connected.
     */
    private CamstarSessionControllerImpl _camstarSessionController;

    /**
     * Registers the six operations under the names later passed to getOperation; sendRequest,
     * sendQuery and send cast the lookup to CamstarOperation, which createOperation always
     * returns.
     */
    public CamstarServiceBaseImpl(final String name, final CamstarConfig camstarConfig) {
        super(name);
        _camstarConfig = camstarConfig;
        addOperation(createOperation(OPERATION_GENERIC));
        addOperation(createOperation(OPERATION_RAW));
        addOperation(createOperation(OPERATION_CREATE_SESSION));
        addOperation(createOperation(OPERATION_VALIDATE_SESSION));
        addOperation(createOperation(OPERATION_LOGOUT_SESSION));
        addOperation(createOperation(OPERATION_ENCRYPT_STRING));
    }

    @Override
    protected void initializeConnection() throws ServiceException {
        final String jmsBrokerURL = _camstarConfig.getJmsBrokerURL();
        CamstarConnection connection;
        // A null or empty broker URL selects the socket connection, which builds no subjects; any
        // failure while building subjects aborts initialization as a ServiceException.
        if (jmsBrokerURL != null && jmsBrokerURL.length() > 0) {
            connection = new CamstarJmsConnection(getName(), _camstarConfig);
            try {
                createConfiguredSubjects();
            } catch (final Exception e) {
                throw new ServiceException(e.getMessage(), e);
            }
        } else {
            connection = new CamstarSocketConnection(getName(), _camstarConfig);
        }
        // The connection is attached and connected before the session controller is set up, so
        // anything the controller's initialize sends through this service finds a connected
        // connection.
        connection.setService(this);
        setConnection(connection);
        connection.connect();

        if (_camstarConfig.isSessionModeEnabled()) {
            _camstarSessionController = new CamstarSessionControllerImpl(_camstarConfig, this);
            _camstarSessionController.initialize();
        }
    }

    /**
     * Only a JMS connection exposes a JmsInterface; with the socket connection this throws
     * InvalidTypeException rather than returning null.
     */
    public JmsInterface getJmsInterface() {
        if (getConnection() instanceof CamstarJmsConnection) {
            return ((CamstarJmsConnection)getConnection()).getJmsInterface();
        }
        throw new InvalidTypeException("Camstar service uses socket TCP connection which does not support JMS interface!");
    }

    private void createConfiguredSubjects() throws JMSException, DuplicateItemException, DeoConfigException {
        // Without a dispatcher no subjects are built and only an info line is logged, so
        // setDeoEventDispatcher has to run before initializeConnection.
        if (_deoEventDispatcher == null) {
            logInfo("createConfiguredSubjects: deo event dispatcher not set!");
            return;
        }

        // Each entry has the form name:queue; for example "orders : Q.ORDERS" gives subject name
        // "orders" and queue "Q.ORDERS", while an entry without a colon such as "Q.A" uses "Q.A"
        // for both.
        final String[] queueNameArray = convert2StringArray(_camstarConfig.getJmsCamstarOutboundQueues());
        for (int index = 0;index < queueNameArray.length;index++) {
            final String name = getName(queueNameArray[index], 0);
            final String queueName = getName(queueNameArray[index], 1);
            try {
                final CamstarQueueSubject subject = new CamstarQueueSubject(name, queueName, _deoEventDispatcher, _camstarConfig.getJmsQueueMessageSelector(),
                        _camstarConfig.isAsynchronSubjectNotificationEnabled());
                subject.setCamstarConfig(_camstarConfig);
                addSubject(subject);
            } catch (final ServiceException e) {
                ErrorManager.handleError(e, this);
            }
        }

        // Topics use the same name:topic format; unlike queues they are not given the
        // asynchronous-notification flag.
        final String[] topicNameArray = convert2StringArray(_camstarConfig.getJmsCamstarOutboundTopics());
        for (int index = 0;index < topicNameArray.length;index++) {
            final String name = getName(topicNameArray[index], 0);
            final String topicName = getName(topicNameArray[index], 1);
            try {
                final CamstarTopicSubject subject = new CamstarTopicSubject(name, topicName, _deoEventDispatcher, _camstarConfig.getJmsTopicMessageSelector());
                subject.setCamstarConfig(_camstarConfig);
                addSubject(subject);
            } catch (final ServiceException e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Returns an empty array for null or empty input; entries are not trimmed here, getName trims
     * each part.
     */
    private String[] convert2StringArray(final String commaSeparatedString) {
        if (commaSeparatedString == null || commaSeparatedString.length() == 0) {
            return new String[0];
        }
        return commaSeparatedString.split(",");
    }

    /**
     * Splits on every colon and returns the trimmed part at index; when there are too few parts
     * the whole entry is returned trimmed, so index 1 falls back to the full string.
     */
    private String getName(final String queueName, final int index) {
        final String[] splits = queueName.split(":");
        if (splits.length <= index) {
            return queueName.trim();
        }
        return splits[index].trim();
    }

    protected final ServiceOperation createOperation(final String name) {
        return new CamstarOperation(name);
    }

    @Deprecated
    protected <E extends CsResponse> E executeCall(final CsRequest<E> request, final String operationName) throws ServiceException {
        // Delegates to the two-argument form, so the session login is added.
        return sendRequest(request, operationName);
    }

    @Override
    public <Q extends CsRequest<E>, E extends CsResponse> E sendRequest(final Q request, final String operationName) throws ServiceException {
        // Always adds the session login; createSession, logoutSession, encryptString and
        // validateSession call the three-argument form with false instead.
        return sendRequest(request, operationName, true);
    }

    /**
     * Send a CsRequest (DTO) to the Camstar API
     *
     * @param request       the request DTO
     * @param operationName the operation see OPERATION_GENERIC
     * @param addSessionLogin true, if session information have to be added to the request
     * @param <E>           type of the expected reply DTO
     * @return reply DTO instance
     * @throws ServiceException if an general error occurred
     */
    @SuppressWarnings("unchecked")
    protected <E extends CsResponse> E sendRequest(final CsRequest<E> request, final String operationName, final boolean addSessionLogin) throws ServiceException {
        // Overwrites the request's UTC offset with the current local one before the XML is built.
        setDefaultUtcOffset(request);
        final CamstarOperation operation = (CamstarOperation)getOperation(operationName);
        try {
            // At most one resend: the second reply is returned as is even if it carries the same
            // error, and if renewal fails the original failed reply is returned.
            E reply = sendRequest(request, addSessionLogin, operation);
            if (!reply.isSuccessful() && _camstarConfig.isSessionModeEnabled() && reply.getExceptionData().getErrorCode().equals(INVALID_SESSION_ERROR_CODE)) {
                if (updateBoundetSession()) {
                    reply = sendRequest(request, addSessionLogin, operation);
                }
            }
            return reply;
        } catch (final InstantiationException pe) {
            throw new ServiceException("Create reply DTO failed!", pe);
        } catch (final Exception pe) {
            throw new ServiceException(pe.getMessage(), pe);
        }
    }

    private <E extends CsResponse> E sendRequest(final CsRequest<E> request, final boolean addSessionLogin, final CamstarOperation operation)
            throws ParserConfigurationException, TransformerException, ServiceException, InstantiationException, SAXException, IOException {
        // A fresh document is built per call, so a resend after renewal picks up the new session
        // id from the bound session.
        final CamstarDoc sessionDocument = createCamstarDoc(addSessionLogin);
        sessionDocument.setService(request);
        final String xmlStringRequest = sessionDocument.toXmlString();

        final String xmlStringReply = operation.executeCall(xmlStringRequest);
        // The reply DTO is created by the request itself and then filled by parseXml from the
        // reply XML.
        final E reply = request.createReply();
        sessionDocument.setServiceResponse(reply);
        sessionDocument.parseXml(xmlStringReply);
        return reply;
    }

    public CamstarDoc createCamstarDoc(final boolean addSessionLogin) throws ServiceException {
        // In session mode the registry's bound session supplies the login, and its activity date
        // is refreshed even when no login is added; without a bound session this throws only when
        // addSessionLogin is true, otherwise a document without login is returned.
        final CamstarDoc sessionDocument = new CamstarDoc();
        if (_camstarConfig.isSessionModeEnabled()) {
            final CamstarSession camstarSession = CamstarSessionRegistry.getBoundedCamstarSession();
            if (camstarSession != null) {
                camstarSession.updateLastActivityDate();
                if (addSessionLogin) {
                    sessionDocument.setSessionLogin(camstarSession.getUserName(), camstarSession.getSessionId());
                }
            } else if (addSessionLogin) {
                throw new ServiceException("Missing Camstar session!");
            }
        } else {
            // Outside session mode the configured user and password go into every document as a
            // connect login, and addSessionLogin has no effect.
            final String sessionUser = _camstarConfig.getSessionUser();
            final String sessionPassword = _camstarConfig.getSessionPassword();
            final boolean sessionPasswordEncrypted = _camstarConfig.isSessionPasswordEncrypted();
            sessionDocument.setConnectLogin(sessionUser, sessionPassword, sessionPasswordEncrypted);
        }
        return sessionDocument;
    }

    @Override
    public <Q extends CamstarQuery<E>, E extends CamstarQueryResponseData<?>> E sendQuery(final Q request, final String operationName) throws ServiceException {
        // Queries always carry the session login, so in session mode a missing bound session fails
        // every query with a ServiceException.
        final CamstarOperation operation = (CamstarOperation)getOperation(operationName);
        try {
            E reply = sendQuery(request, operation);
            // As in sendRequest, only the invalid-session code in session mode triggers a retry.
            if (!reply.isSuccessful() && _camstarConfig.isSessionModeEnabled() && reply.getExceptionData().getErrorCode().equals(INVALID_SESSION_ERROR_CODE)) {
                if (updateBoundetSession()) {
                    reply = sendQuery(request, operation);
                }
            }
            return reply;
        } catch (final InstantiationException pe) {
            throw new ServiceException("Create reply DTO failed!", pe);
        } catch (final Exception pe) {
            throw new ServiceException(pe.getMessage(), pe);
        }
    }

    /**
     * Creates a new session from the credentials stored on the bound session; createSession sends
     * without a session login, so the expired id is not reused. On success the new id is written
     * into that same session object and true is returned.
     */
    private boolean updateBoundetSession() throws ServiceException {
        final CamstarSession camstarSession = CamstarSessionRegistry.getBoundedCamstarSession();
        final CreateSessionRequest createRequest = new CreateSessionRequest(camstarSession.getUserName(), camstarSession.getPassword(), camstarSession.getDomain(),
                camstarSession.getPasswordEncryptionType());
        final CreateSessionResponse createSessionResponse = createSession(createRequest);
        if (createSessionResponse.isSuccessful()) {
            camstarSession.setSessionId(createSessionResponse.getResponseData().getSession());
            return true;
        }
        return false;
    }

    private <E extends CamstarQueryResponseData<?>> E sendQuery(final CamstarQuery<E> query, final CamstarOperation operation)
            throws ParserConfigurationException, TransformerException, ServiceException, InstantiationException, SAXException, IOException {
        // Unlike sendRequest, queries get no UTC offset and always request the session login.
        final CamstarDoc sessionDocument = createCamstarDoc(true);
        sessionDocument.setQuery(query);
        final String xmlStringRequest = sessionDocument.toXmlString();

        final String xmlStringReply = operation.executeCall(xmlStringRequest);
        @SuppressWarnings("unchecked") final E reply = (E)query.createReply();
        sessionDocument.setQueryResponse(reply);
        sessionDocument.parseXml(xmlStringReply);
        return reply;
    }

    @Override
    public void terminate() throws ServiceException {
        // With the socket connection disconnect does nothing, since each request opens and closes
        // its own socket.
        getConnection().disconnect();
    }

    @Override
    protected void testConnect() throws ServiceException {
        getConnection().testConnect();
    }

    @Override
    public void reconnect() throws ServiceException {
        // Only logs; no connection is reopened here.
        logInfo("Reconnect is done by the JMS library, socket connection does not require a reconnect!");
    }

    private <E extends CsResponse> void setDefaultUtcOffset(final CsRequest<E> request) {
        // Pattern "Z" yields for example "+0200"; index is then 3, so the offset becomes "+02:00".
        // A string of three characters or fewer is passed on unchanged.
        String utcOffset = new SimpleDateFormat("Z").format(new Date());
        final int index = utcOffset.length() - 2;
        if (index > 1) {
            utcOffset = utcOffset.substring(0, index) + ":" + utcOffset.substring(index);
        }
        request.setUtcOffset(utcOffset);
    }

    /**
     * Gives subclasses the dispatcher; null until setDeoEventDispatcher has been called.
     */
    protected final DeoEventDispatcher getDeoEventDispatcher() {
        return _deoEventDispatcher;
    }

    @Override
    public void setDeoEventDispatcher(final DeoEventDispatcher deoEventDispatcher) {
        _deoEventDispatcher = deoEventDispatcher;
    }

    @Override
    public GenericResponse send(final GenericRequest request) throws ServiceException {
        // Goes through the typed path, so it gets the UTC offset, session login and one-time
        // renewal.
        return sendRequest(request, OPERATION_GENERIC);
    }

    @Override
    public String send(final String xmlDocument) throws ServiceException {
        // Raw XML bypasses CamstarDoc: no UTC offset or login is added, the reply string comes
        // back unparsed and no session renewal is tried.
        final CamstarOperation operation = (CamstarOperation)getOperation(OPERATION_RAW);
        return operation.executeCall(xmlDocument);
    }

    @Override
    public CreateSessionResponse createSession(final CreateSessionRequest request) throws ServiceException {
        // Sent without a session login because this call obtains one; updateBoundetSession relies
        // on that.
        return sendRequest(request, OPERATION_CREATE_SESSION, false);
    }

    @Override
    public LogoutSessionResponse logoutSession(final LogoutSessionRequest request) throws ServiceException {
        // The session is unregistered once the logout request returns, whatever the reply says; if
        // sending throws, it stays registered.
        final LogoutSessionResponse response = sendRequest(request, OPERATION_LOGOUT_SESSION, false);
        CamstarSessionRegistry.unregisterCamstarSession(request);
        return response;
    }

    @Override
    public EncryptStringResponse encryptString(final EncryptStringRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_ENCRYPT_STRING, false);
    }

    @Override
    public ValidateSessionResponse validateSession(final ValidateSessionRequest request) throws ServiceException {
        // Like encryptString and createSession, sent without a session login.
        return sendRequest(request, OPERATION_VALIDATE_SESSION, false);
    }

}
