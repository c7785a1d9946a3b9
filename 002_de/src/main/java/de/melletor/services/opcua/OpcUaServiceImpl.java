/*
 * Wraps a Prosys OPC UA client behind the service interfaces. initialize builds and configures a
 * UaClient from the constructor settings and then connects it. Every read, write, method call,
 * browse and subscription call uses that one shared client, so initialize must run before any of
 * them. Namespace URIs are turned into their index in the server's namespace table, and NodeIds
 * are built from that index plus each identifier. A server-state listener turns Running and
 * CommunicationFault transitions into Connected and Disconnected events through the injected
 * dispatcher. Subjects and group subjects are held here, linked back to this service, and
 * rechecked by testConnection.
 */
package de.melletor.services.opcua;

import com.prosysopc.ua.ApplicationIdentity;
import com.prosysopc.ua.DataTypeConverter;
import com.prosysopc.ua.SessionActivationException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.UserIdentity;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.client.AddressSpaceException;
import com.prosysopc.ua.client.ConnectException;
import com.prosysopc.ua.client.MonitoredDataItem;
import com.prosysopc.ua.client.MonitoredDataItemListener;
import com.prosysopc.ua.client.ServerConnectionException;
import com.prosysopc.ua.client.ServerStatusListener;
import com.prosysopc.ua.client.Subscription;
import com.prosysopc.ua.client.UaClient;
import com.prosysopc.ua.nodes.MethodArgumentException;
import com.prosysopc.ua.nodes.UaDataType;
import com.prosysopc.ua.nodes.UaMethod;

import de.melletor.pac.deo.RequiresDeoEventDispatcher;
import de.melletor.pac.deo.annotations.DeoParameter;
import de.melletor.pac.deo.annotations.DeoTrigger;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.mapping.ExternalServiceMapperProvider;
import de.melletor.pac.mapping.MappingDao;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.HasSubjects;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.Subject;
import de.melletor.services.opcua.mapping.OpcUaMappingDao;
import de.melletor.services.opcua.mapping.OpcUaSchemaDefinition;
import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.NamespaceTable;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ApplicationDescription;
import org.opcfoundation.ua.core.ApplicationType;
import org.opcfoundation.ua.core.Argument;
import org.opcfoundation.ua.core.Attributes;
import org.opcfoundation.ua.core.CallMethodRequest;
import org.opcfoundation.ua.core.CallMethodResult;
import org.opcfoundation.ua.core.CallResponse;
import org.opcfoundation.ua.core.EndpointConfiguration;
import org.opcfoundation.ua.core.IdType;
import org.opcfoundation.ua.core.Identifiers;
import org.opcfoundation.ua.core.MonitoringMode;
import org.opcfoundation.ua.core.ReadResponse;
import org.opcfoundation.ua.core.ReadValueId;
import org.opcfoundation.ua.core.ReferenceDescription;
import org.opcfoundation.ua.core.ServerState;
import org.opcfoundation.ua.core.ServerStatusDataType;
import org.opcfoundation.ua.core.TimestampsToReturn;
import org.opcfoundation.ua.transport.security.Cert;
import org.opcfoundation.ua.transport.security.PrivKey;
import org.opcfoundation.ua.transport.security.SecurityMode;

/**
 * OPC-UA service implementation. It provides functionality to read, write and
 * monitor OPC Items.
 */
public class OpcUaServiceImpl implements
		OpcUaService,
		ExternalService,
		RequiresDeoEventDispatcher,
		HasSubjects,
		ExternalServiceMapperProvider {
	
	/**
	 * Shared by every instance; messages carry the service name where telling instances apart
	 * matters.
	 */
	private static final Log LOG = LogFactory.getLog(OpcUaServiceImpl.class);

	private String _name;
	private String _serverUri;
	private String _user;
	private String _password;
	private OpcUaSecurityMode _securityMode;
	private OpcUaKeyStoreConfig _keyStoreConfig;
	/**
	 * Created only by initializeUaClient; every other member dereferences it, so they all rely on
	 * initialization having run first.
	 */
	private UaClient _client;
	/**
	 * Namespace URI used by the overloads without a namespace argument; while it is null those
	 * overloads throw a ServiceException instead of reading, writing or calling.
	 */
	private String _defaultNamespace;
	/**
	 * In milliseconds. It is copied into the client only inside initializeUaClient, so changing it
	 * later does not affect a client that already exists.
	 */
	private int _timeout = 30000; // Default timeout is set to 30 secs!
	/**
	 * Incremented before each real connection attempt to give every session a distinct name.
	 */
	private int _sessionCount = 0;
	private List<OpcUaSubject> _subjects = new ArrayList<OpcUaSubject>();
	private List<OpcUaGroupSubject> _groupSubjects = new ArrayList<OpcUaGroupSubject>();
	/**
	 * When true, disconnected subjects are reinitialized and tolerated by testConnection; when
	 * false they make testConnection fail.
	 */
	private boolean _allowDisconnectedSubjects = true;

	// Triggers
	private static final String CATEGORY_CONNECTION = "Connection";
	private static final String TRIGGER_CONNECTED = "Connected";
	private static final String TRIGGER_DISCONNECTED = "Disconnected";
	/**
	 * Key under which this service is passed to event handlers in the runtime parameter map.
	 */
	private static final String BINDING_PARAMETER_SERVICE = "Service";
	/**
	 * Set through setDeoEventDispatcher; connected and disconnected both notify through it.
	 */
	private DeoEventDispatcher _deoEventDispatcher;
	
	
	// Listener
	private OpcUaServerStatusChangedListener _opcUaServerStatusChangedListener = new OpcUaServerStatusChangedListener();
	

	/**
	 * No user identity, no encryption and no key store: the client connects anonymously with
	 * SecurityMode.NONE.
	 */
	public OpcUaServiceImpl(String name, String serverUri) {
		this(name, serverUri, null, null, OpcUaSecurityMode.NONE, null);
	}

	/**
	 * User and password without a key store, so no application certificate is set on the client.
	 */
	public OpcUaServiceImpl(String name, String serverUri, String user, String password, OpcUaSecurityMode securityMode) {
		this(name, serverUri, user, password, securityMode, null);
	}
	
	/**
	 * Certificate from the key store but no user, so initializeUaClient sets no UserIdentity.
	 */
	public OpcUaServiceImpl(String name, String serverUri, OpcUaSecurityMode securityMode, OpcUaKeyStoreConfig keyStoreConfig) {
		this(name, serverUri, null, null, securityMode, keyStoreConfig);
	}
	
	/**
	 * Only stores the settings; no client is built and no connection is made until initialize
	 * runs.
	 */
	public OpcUaServiceImpl(String name, String serverUri, String user, String password, OpcUaSecurityMode securityMode, OpcUaKeyStoreConfig keyStoreConfig) {
		this._name = name;
		this._serverUri = serverUri;
		this._user = user;
		this._password = password;
		this._securityMode = securityMode;
		this._keyStoreConfig = keyStoreConfig;
	}

	@Override
	public String getName() {
		return _name;
	}
	
	public void setDefaultNamespace(String defaultNamespace) {
        this._defaultNamespace = defaultNamespace;
    }
	
	public String getDefaultNamespace() {
	    return _defaultNamespace;
	}

	@Override
	public void initialize() throws ServiceException {
		// The client must exist before connect, which starts by asking it whether it is already
		// connected.
		initializeUaClient();
		connect();
	}

	protected void initializeUaClient() throws ServiceException {
		try {
			LOG.info("Using ServerURI " + _serverUri);

			_client = new UaClient(_serverUri);
			// The listener is registered before any connection attempt, so the first move to
			// Running already reaches connected().
			_client.addServerStatusListener(_opcUaServerStatusChangedListener);
			// Define Timeouts!
			_client.setTimeout(getTimeout());
			// The status-check timeout is fixed at 10 seconds and is not tied to the configurable
			// request timeout.
			_client.setStatusCheckTimeout(10000);
			// With auto-reconnect enabled, the library restores the connection itself; state
			// changes then arrive through the listener.
			_client.setAutoReconnect(true);
			
			LOG.info("Using SecurityMode " + _securityMode.name());
			// Each signing or encrypting mode maps to the SecurityMode of the same name; NONE and
			// any value without a case of its own fall through to SecurityMode.NONE.
			switch (_securityMode) {
			case BASIC128RSA15_SIGN:
				_client.setSecurityMode(SecurityMode.BASIC128RSA15_SIGN);
				break;
			case BASIC128RSA15_SIGN_ENCRYPT:
				_client.setSecurityMode(SecurityMode.BASIC128RSA15_SIGN_ENCRYPT);
				break;
			case BASIC256_SIGN:
				_client.setSecurityMode(SecurityMode.BASIC256_SIGN);
				break;
			case BASIC256_SIGN_ENCRYPT:
				_client.setSecurityMode(SecurityMode.BASIC256_SIGN_ENCRYPT);
				break;
			case BASIC256SHA256_SIGN:
				_client.setSecurityMode(SecurityMode.BASIC256SHA256_SIGN);
				break;
			case BASIC256SHA256_SIGN_ENCRYPT:
				_client.setSecurityMode(SecurityMode.BASIC256SHA256_SIGN_ENCRYPT);
				break;
			default:
				_client.setSecurityMode(SecurityMode.NONE);
				break;
			}

			// An empty user name counts as no user, so the client stays anonymous even when a
			// password was given.
			if (_user != null && !_user.isEmpty()) {
				LOG.info("Using UserIdentity " + _user);
				_client.setUserIdentity(new UserIdentity(_user, _password));
			}
			else {
				LOG.info("No UserIdentity is set");
			}
			
			// Without a key store config no application identity is set, and the client uses
			// whatever the library provides by default.
			if (_keyStoreConfig != null) {
				_client.setApplicationIdentity(loadCertificate());
			}
			
			// Increase MaxByteStringLength
			EndpointConfiguration endpointConfiguration = _client.getEndpointConfiguration();
			// Both limits are raised to the largest int so that large byte strings and arrays from
			// the server are not rejected by the endpoint's size checks.
			endpointConfiguration.setMaxByteStringLength(Integer.MAX_VALUE);
			endpointConfiguration.setMaxArrayLength(Integer.MAX_VALUE);

		} catch (URISyntaxException e) {
			ErrorManager.handleError(e, this);
			throw new ServiceException(
					"Failed to initialize UaClient with serverUri " + _serverUri, e);
		} catch (SessionActivationException e) {
			ErrorManager.handleError(e, this);
			throw new ServiceException(
					"Failed to activate session for UaClient with serverUri " + _serverUri + " and user "
							+ _user, e);
		} catch (IOException e) {
			// IOException comes from reading the key store file in loadCertificate, so the message
			// names the key store path.
			ErrorManager.handleError(e, this);
			throw new ServiceException(
					"Failed to load KeyStore with path " + _keyStoreConfig.getKeyStore(), e);
		} catch (KeyStoreException e) {
			ErrorManager.handleError(e, this);
			throw new ServiceException(
					"Failed to access KeyStore with path " + _keyStoreConfig.getKeyStore(), e);
		} catch (GeneralSecurityException e) {
			ErrorManager.handleError(e, this);
			throw new ServiceException(
					"Failed to load certificate from KeyStore with path " + _keyStoreConfig.getKeyStore(), e);
		}

	}

	/**
	 * Opens the PKCS12 file from the key store config with its store password, then reads the key
	 * under the configured alias with the key password. Only an RSA private key yields an
	 * identity, made of the certificate under that alias, the key, and a client
	 * ApplicationDescription. For any other key type, or when the alias holds no key, the method
	 * returns null.
	 */
	private ApplicationIdentity loadCertificate() throws KeyStoreException, GeneralSecurityException, IOException {
		ApplicationDescription appDescription = new ApplicationDescription();

		appDescription.setApplicationName(new LocalizedText(getName(), Locale.ENGLISH));
		appDescription.setApplicationUri(_keyStoreConfig.getApplicationUri());
		// The product URI is a fixed prefix followed by the service name, so two services with
		// different names get different product URIs.
		appDescription.setProductUri("urn:vendor.example:service:"+getName());
		appDescription.setApplicationType(ApplicationType.Client);

		ApplicationIdentity applicationIdentity = null;
	
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		// try-with-resources closes the file stream even when loading the key store fails.
		try (FileInputStream keyStoreStream = new FileInputStream(new File(_keyStoreConfig.getKeyStore()))) {
			keyStore.load(keyStoreStream, _keyStoreConfig.getKeyStorePassword().toCharArray());
		}
		Key privateKey = keyStore.getKey(_keyStoreConfig.getKeyAlias(), _keyStoreConfig.getKeyPassword().toCharArray());
		if (privateKey instanceof RSAPrivateKey) {
			X509Certificate certificate = (X509Certificate) keyStore.getCertificate(_keyStoreConfig.getKeyAlias());
			applicationIdentity = new ApplicationIdentity(new Cert(certificate), new PrivKey((RSAPrivateKey)privateKey));
			applicationIdentity.setApplicationDescription(appDescription);
		}
		return applicationIdentity;
	} 
	
	/**
	 * Does nothing if the client is already connected. Otherwise it names a new session and
	 * connects, wrapping every connection error in a ServiceException after it is reported to
	 * ErrorManager.
	 */
	protected void connect() throws ServiceException {
		
		if (_client.isConnected()) {
			LOG.info("Client is already connected");
			return;
		}
		
		// The counter is raised only past the early return. For a service named Plant, the first
		// attempt is "Plant Session1" and the next is "Plant Session2".
		_client.setSessionName(getName()+" Session"+(++_sessionCount));
		
		try {
			_client.connect();
			// The namespace array is read right after connecting, so the log shows which namespace
			// URIs the server offers for the read and write calls.
			LOG.info(getName()+" server status: " + _client.getServerStatus() + ", namespaces: "+Arrays.toString(getNamespaceArray()));
		} catch (ServerConnectionException e) {
			ErrorManager.handleError(e, this);
			throw new ServiceException(
					"Failed to connect UaClient with serverUri " + _serverUri, e);
		} catch (ConnectException e) {
			ErrorManager.handleError(e, this);
			throw new ServiceException(
					"Failed to connect UaClient with serverUri " + _serverUri, e);
		} catch (com.prosysopc.ua.ServiceException e) {
			ErrorManager.handleError(e, this);
			throw new ServiceException(
					"Failed to connect UaClient with serverUri " + _serverUri, e);
		} catch (StatusException e) {
			ErrorManager.handleError(e, this);
			throw new ServiceException(
					"Failed to connect UaClient with serverUri " + _serverUri, e);
		}
	}
	
	/**
	 * Fired from the status listener whenever the server state becomes Running. Handlers receive
	 * this service under the Service key, and dispatch errors go to ErrorManager instead of
	 * reaching the listener.
	 */
	@DeoTrigger(category=CATEGORY_CONNECTION, id=TRIGGER_CONNECTED, input={@DeoParameter(id=BINDING_PARAMETER_SERVICE, type=OpcUaService.class)})
	public void connected() {
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put(BINDING_PARAMETER_SERVICE, this);
		try {
			_deoEventDispatcher.notifyEvent(getName(), CATEGORY_CONNECTION, TRIGGER_CONNECTED, runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}
	
	/**
	 * Mirror of connected, fired when the server state becomes CommunicationFault; it uses the
	 * same parameter map and the same error handling.
	 */
	@DeoTrigger(category=CATEGORY_CONNECTION, id=TRIGGER_DISCONNECTED, input={@DeoParameter(id=BINDING_PARAMETER_SERVICE, type=OpcUaService.class)})
	public void disconnected() {
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put(BINDING_PARAMETER_SERVICE, this);
		try {
			_deoEventDispatcher.notifyEvent(getName(), CATEGORY_CONNECTION, TRIGGER_DISCONNECTED, runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}
	
	/**
	 * True only when the client reports a connection and its secure channel is open. The session
	 * id is read just for the debug line, yet any exception in these steps, from reading the
	 * session or otherwise, is sent to ErrorManager and leaves the result false.
	 */
	public boolean isConnected() {
		boolean isConnected = false;
		try {
			boolean connected = _client.isConnected();
			boolean channelOpen = _client.getSecureChannel().isOpen();
			String sessionId = _client.getSession().getSessionId().getValue().toString();
			
			LOG.debug(getName()+" is connected: "+connected+", SecureChannel: "+channelOpen+", SessionId: "+sessionId);
			
			isConnected = (connected && channelOpen);
		} catch (Exception e) {
			ErrorManager.handleError(e, this);
		}

		LOG.debug(getName()+" isConnected: "+isConnected);
		return isConnected;
	}
	
	@Override
	public void terminate() throws ServiceException {
		// The listener is removed before disconnecting, so any state change reported after that
		// point no longer reaches connected or disconnected.
		_client.removeServerStatusListener(_opcUaServerStatusChangedListener);
		_client.disconnect();
	}

	/**
	 * See whether client is connected to the server at all or not. This is for
	 * a general health check but might not catch every connection problem.
	 * That's why also the subjects are rechecked if they are connected
	 */
	@Override
	public void testConnection() throws ServiceException {
		LOG.info("testConnection for " + getName());
		// The null check comes first, so calling this before initialize throws a ServiceException
		// and isConnected never sees a missing client.
		if (_client == null || !isConnected()) {
			throw new ServiceException("OPC UA client '" + getName()
					+ "' is not connected to '" + _serverUri + "'.");
		}
		checkIfSubjectsConnected();
	}

	/**
	 * A subject counts as disconnected when it has no subscription or its subscription is not
	 * connected. Any exception while checking also counts as disconnected. The method throws only
	 * when something was disconnected and disconnected subjects are not allowed; when they are
	 * allowed it never throws.
	 */
	private void checkIfSubjectsConnected() throws ServiceException {
		boolean allSubjectsConnected = true;
		LOG.info("Check if subjects are connected");
		try {
			List<OpcUaSubject> subjects = getSubjects();
			for (OpcUaSubject subject : subjects) {
				if (subject.getSubscription() == null
						|| !(subject.getSubscription().isConnected())) {
					LOG.info("Subject " + subject.getName() + " not connected");
					allSubjectsConnected = false;
					// Reinitialization happens while the check is still running, so one
					// testConnection call can both detect and repair a subject.
					reinitializeSubjectIfNecessary(subject);
				}
				else {
					LOG.info("Subject " + subject.getName() + " is connected");
				}
			}
			
			List<OpcUaGroupSubject> groupSubjects = getGroupSubjects();
			for (OpcUaGroupSubject groupSubject : groupSubjects) {
				if (groupSubject.getSubscription() == null
						|| !(groupSubject.getSubscription().isConnected())) {
					LOG.info("Group subject " + groupSubject.getName() + " not connected");
					allSubjectsConnected = false;
					reinitializeSubjectIfNecessary(groupSubject);
				}
				else {
					LOG.info("Group subject " + groupSubject.getName() + " is connected");
				}
			}
			
		} catch (Exception e) {
			ErrorManager.handleError(e, this);
			allSubjectsConnected = false;
		}
		
		if (!allSubjectsConnected && !isAllowDisconnectedSubjects()) {
			throw new ServiceException("OPC UA client '" + getName()
					+ "' contains not connected subjects '");
		}
	}

	/**
	 * Does nothing when disconnected subjects are not allowed, leaving the failure to
	 * checkIfSubjectsConnected. Otherwise it calls initialize on the subject and reports any
	 * exception, so one failing subject does not stop the loop.
	 */
	private void reinitializeSubjectIfNecessary(Subject subject) {
		if (isAllowDisconnectedSubjects()) {
			try {
				LOG.info("Subject " + subject.getName() + " reinitialize");
				subject.initialize();
			} catch (Exception e) {
				ErrorManager.handleError(e, this);
			}
		}
	}

	/**
	 * Read an OPC item of a given namespace
	 */
	@Override
	public DataValue read(String namespace, OpcUaNodeIdentifier identifier) throws ServiceException {
		// Wraps the single identifier in a list and reuses the batch read; the value is looked up
		// by that same identifier object in the result map.
		List<OpcUaNodeIdentifier> identifierList = new ArrayList<OpcUaNodeIdentifier>();
		identifierList.add(identifier);
		Map<OpcUaNodeIdentifier, DataValue> result = read(namespace, identifierList);
		return result.get(identifier);
	}

	/**
	 * Read an OPC item of the default namespace
	 */
	@Override
	public DataValue read(OpcUaNodeIdentifier identifier) throws ServiceException {
		List<OpcUaNodeIdentifier> identifierList = new ArrayList<OpcUaNodeIdentifier>();
		identifierList.add(identifier);
		Map<OpcUaNodeIdentifier, DataValue> result = read(identifierList);
		return result.get(identifier);
	}

	/**
	 * Read multiple OPC items of the default namespace
	 */
	@Override
	public Map<OpcUaNodeIdentifier, DataValue> read(List<OpcUaNodeIdentifier> vars) throws ServiceException {
	    // Refuses to guess a namespace: without a default, the read fails before any NodeIds are
	    // built.
	    if (_defaultNamespace == null) {
	        String message = "No default namespace configured.";
	        LOG.error(message);
            throw new ServiceException(message);
	    }
		return read(_defaultNamespace, vars);
	}

	/**
	 * Read multiple OPC items of a given namespace
	 */
	@Override
	public Map<OpcUaNodeIdentifier, DataValue> read(String namespace, List<OpcUaNodeIdentifier> vars) throws ServiceException 
	{			
		Map<OpcUaNodeIdentifier, DataValue> result = new LinkedHashMap<OpcUaNodeIdentifier, DataValue>();
	
		try {	
			NodeId[] nodeId = getNodeIdsAsArray(namespace, vars);
			
			ReadValueId[] arrayOfReadValueId = new ReadValueId[nodeId.length];
			for (int i = 0; i < nodeId.length; i++) {
				arrayOfReadValueId[i] = new ReadValueId(nodeId[i],Attributes.Value, null, null);
			}
			
			// A maxAge of 1.0 ms lets the server return a cached value only if it is at most that
			// old, and TimestampsToReturn.Both asks for source and server timestamps.
			ReadResponse read = _client.read(1.0, TimestampsToReturn.Both, arrayOfReadValueId);
			DataValue[] readValues = read.getResults();
			
			for (int i = 0; i < vars.size(); i++) {
				result.put(vars.get(i), readValues[i]);
			}
			return result;
		} catch (Exception e) {
			throw new ServiceException("Error while reading OPC-UA values", e);
		}
	}

	/**
	 * Write an OPC item to a given namespace
	 */
	@Override
	public StatusCode write(String namespace, OpcUaNodeIdentifier identifier, Object value) throws ServiceException 
	{
		// A single-entry map yields an array of exactly one StatusCode, so index 0 is that
		// identifier's result.
		Map<OpcUaNodeIdentifier, Object> valuesToWrite = new HashMap<OpcUaNodeIdentifier, Object>();
		valuesToWrite.put(identifier, value);
		return write(namespace, valuesToWrite)[0];
	}

	/**
	 * Write an OPC item to the default namespace
	 */
	@Override
	public StatusCode write(OpcUaNodeIdentifier identifier, Object value) throws ServiceException 
	{
		Map<OpcUaNodeIdentifier, Object> valuesToWrite = new HashMap<OpcUaNodeIdentifier, Object>();
		valuesToWrite.put(identifier, value);
		return write(valuesToWrite)[0];
	}

	/**
	 * Write a set of OPC items to the default namespace
	 */
	@Override
	public StatusCode[] write(Map<OpcUaNodeIdentifier, Object> valuesToWrite) throws ServiceException {
	    if (_defaultNamespace == null) {
            String message = "No default namespace configured.";
            LOG.error(message);
            throw new ServiceException(message);
        }
		return write(_defaultNamespace, valuesToWrite);
	}

	/**
	 * Write a set of OPC items to a given namespace
	 */
	@Override
	public StatusCode[] write(String namespace, Map<OpcUaNodeIdentifier, Object> valuesToWrite) throws ServiceException {

	    StatusCode[] set;
		List<OpcUaNodeIdentifier> vars = new ArrayList<OpcUaNodeIdentifier>();
		List<Object> values = new ArrayList<Object>();
		for (Map.Entry<OpcUaNodeIdentifier, Object> dataValues : valuesToWrite.entrySet()) {
			vars.add(dataValues.getKey());
			values.add(dataValues.getValue());
		}
		
		try {
			NodeId[] nodeIds = getNodeIdsAsArray(namespace, vars);
			// The values are passed as they are; converting each Object to the node's data type is
			// left to writeValues.
			set = _client.writeValues(nodeIds,values.toArray(new Object[0]));
		} catch (com.prosysopc.ua.ServiceException e) {
		    ErrorManager.handleError(e, this);
			throw new ServiceException("Error while writeValues", e);
		} catch (StatusException e) {
		    ErrorManager.handleError(e, this);
			throw new ServiceException("Error while writeValues", e);
		}
        return set;
	}
	
	
	
	

    /**
     * Call a method using the default namespace
     */
    @Override
    public Variant[] call(OpcUaNodeIdentifier parent, OpcUaNodeIdentifier method, String... inputs) throws ServiceException {
        if (_defaultNamespace == null) {
            String message = "No default namespace configured.";
            LOG.error(message);
            throw new ServiceException(message);
        }
        return call(_defaultNamespace, parent, method, inputs);
    }

    /**
     * Call a method using a given namespace
     */
	@Override
	public Variant[] call(String namespace, OpcUaNodeIdentifier parent, OpcUaNodeIdentifier method, String... inputs) throws ServiceException {
	    Variant[] outputs = null;
        // Parent and method identifiers share one namespace index, so both nodes must live in the
        // same namespace.
        int namespaceIndex = _client.getNamespaceTable().getIndex(namespace);
        NodeId parentNodeId = NodeId.get(parent.getIdType(), namespaceIndex, parent.getValue());
        NodeId methodNodeId = NodeId.get(method.getIdType(), namespaceIndex, method.getValue());
        try {
            UaMethod uaMethod = _client.getAddressSpace().getMethod(methodNodeId);
            Argument[] inputArguments = uaMethod.getInputArguments();
            // For example, a method declaring two inputs and called with three strings fails here,
            // before anything is sent to the server.
            if (inputArguments.length != inputs.length) {
                String message = "Length of inputArguments ("+inputArguments.length+") does not match length of inputs ("+inputs.length+")";
                LOG.error(message);
                throw new ServiceException(message);
            }
            
            // Convert inputs to Variant
            Variant[] inputsVar = new Variant[inputArguments.length];
            for (int i = 0; i < inputArguments.length; i++) {
                // Each argument's declared DataType NodeId is resolved in the address space and
                // cast to UaDataType so the converter knows which type to parse into.
                UaDataType dataType = (UaDataType)_client.getAddressSpace().getType(inputArguments[i].getDataType()); 
                inputsVar[i] = _client.getAddressSpace().getDataTypeConverter().parseVariant(inputs[i], dataType);
            }
            
            // Call method
            
            List<CallMethodRequest> request = new ArrayList<CallMethodRequest>();
            request.add(new CallMethodRequest(parentNodeId, methodNodeId, inputsVar)); // One call is enough
            List<CallMethodResult> reply = call(request);
            // Exactly one request was sent, so result 0 belongs to it; a bad status on that result
            // is not checked here, and its output arguments are returned as they are.
            outputs = reply.get(0).getOutputArguments();
            
        } catch (com.prosysopc.ua.ServiceException | AddressSpaceException | StatusException | MethodArgumentException e) {
            throw new ServiceException("Error while calling method "+method.getValue(), e);
        }
	    return outputs;
	}
	
    /**
     * Calls one or more methods on the server.
     * <p>
     * This method does not throw an exception if a {@link CallMethodResult} has a bad status code;
     * check the status codes of the individual call results.
     * 
     * @param callMethodRequests Requests containing the objectId of the containing node, methodId
     *                 and inputArguments.
     * @return the {@link CallMethodResult}s of the calls.
     * @throws ServiceException If call fails
     */
	@Override
	public List<CallMethodResult> call(List<CallMethodRequest> callMethodRequests) throws ServiceException {
        CallMethodRequest[] requests = callMethodRequests.toArray(new CallMethodRequest[callMethodRequests.size()]);
        CallMethodResult[] results;
        try {
            CallResponse call = _client.call(requests);
            results = call.getResults();
        } catch (com.prosysopc.ua.ServiceException e) {
            throw new ServiceException("Error while calling methods " + Arrays.toString(requests), e);
        }
        return Arrays.asList(results);
	}
	

	/**
	 * Convert identifiers of a given namespace to NodeIds
	 */
	protected NodeId[] getNodeIdsAsArray(String namespace, List<OpcUaNodeIdentifier> vars) 
		    throws com.prosysopc.ua.ServiceException, StatusException 
	{
        // The index is looked up once and shared by all identifiers, since they all belong to the
        // given namespace.
        int namespaceIndex = _client.getNamespaceTable().getIndex(namespace);
        List<NodeId> nodes = new ArrayList<NodeId>();
        for (OpcUaNodeIdentifier var : vars) {
            NodeId node = NodeId.get(var.getIdType(), namespaceIndex, var.getValue());
            nodes.add(node);
        }
        NodeId[] nodeIdArray = nodes.toArray(new NodeId[0]);
	    return nodeIdArray;
	}
	
	/**
	 * Always builds a String-typed NodeId; the caller supplies the namespace index directly
	 * instead of a namespace URI.
	 */
	public NodeId getNodeIdByString2(int namespaceIndex, String string){
		NodeId node = NodeId.get(IdType.String, namespaceIndex, string);
		return node;
	}

	
	private StringBuffer getAddressSpace(NodeId nodeId) 
            throws com.prosysopc.ua.ServiceException, StatusException, ServiceResultException
	{
		StringBuffer sb = new StringBuffer();
		getAddressSpace(sb, nodeId, 0);
		return sb;
	}


	/**
	 * Walks the tree depth-first from the given node. Each child gets one line with its browse
	 * name and is then browsed itself at the next depth. Indentation grows by one space per level:
	 * children of the start node print as " + Name", their children as "  + Name".
	 */
	private void getAddressSpace(StringBuffer sb, NodeId nodeId, int level) 
	        throws com.prosysopc.ua.ServiceException, StatusException, ServiceResultException
	{
		// level starts at 0 from the caller and is raised before printing, so even the first level
		// is indented by one space.
		level++;
		List<ReferenceDescription> browse = _client.getAddressSpace().browse(nodeId);
		for (ReferenceDescription referenceDescription : browse){
			String levelString = "";
			for (int i = 0; i < level; i++) {
				levelString += " "; 
			}
			levelString += "+";
			sb.append(levelString+" " + referenceDescription.getBrowseName()+"\n");
			// Browse results carry ExpandedNodeIds; the namespace table converts each one to a
			// NodeId so it can be browsed in turn.
			NodeId targetNode = _client.getAddressSpace().getNamespaceTable().toNodeId(referenceDescription.getNodeId());
			getAddressSpace(sb, targetNode, level);
		}
	}
	
	/**
	 * @return A String Buffer containing declaration of the entire address space of the connected OPC server
	 * @throws ServiceException
	 */
	@Override
	public StringBuffer getAddressSpaceInfo() throws ServiceException {
		
		try {
			// Starts at the standard Root folder, so the whole browsable tree below it ends up in
			// the buffer.
			StringBuffer buffer = getAddressSpace(Identifiers.RootFolder);
			return buffer;
		} catch (com.prosysopc.ua.ServiceException e) {
		    ErrorManager.handleError(e, this);
			throw new ServiceException("Error while getAddressSpaceInfo()", e);
		} catch (StatusException e) {
		    ErrorManager.handleError(e, this);
			throw new ServiceException("Error while getAddressSpaceInfo()", e);
		} catch (ServiceResultException e) {
		    ErrorManager.handleError(e, this);
			throw new ServiceException("Error while getAddressSpaceInfo()", e);
		}
		
	}
	
    @Override
    public AddressSpace getAddressSpace() {
        return _client.getAddressSpace();
    }
	
	@Override
	public NamespaceTable getNamespaceTable() {
	   return _client.getAddressSpace().getNamespaceTable();
	}

	@Override
	public DataTypeConverter getDataTypeConverter() {
	    return _client.getAddressSpace().getDataTypeConverter();
	}	
	
	/**
	 * @return A String Buffer containing declaration of the namespace table information of the connected OPC server
	 * @throws ServiceException
	 */
	@Override
	public StringBuffer getNamespaceTableInfo() throws ServiceException {
		StringBuffer sb = new StringBuffer();

		// Writes two lines per namespace, its URI and then its index. The index is looked up again
		// by URI, so for a table without duplicate URIs it matches the array position.
		String[] array = _client.getAddressSpace().getNamespaceTable()
				.toArray();
		for (int i = 0; i < array.length; i++) {
			String namespace = array[i];
			sb.append("getNamespaceTable(): " + namespace + "\n");
			int namespaceIndex = _client.getNamespaceTable()
					.getIndex(namespace);
			sb.append("... has index " + namespaceIndex + "\n");
		}

		return sb;

	}

    @Override
    public String[] getNamespaceArray() {
        NamespaceTable namespaceTable = _client.getNamespaceTable();
        return namespaceTable.toArray();
    }
	
	/**
	 * Monitors one data item in a new subscription
	 * 
	 * @param publishingInterval
	 * @param nameSpace
	 * @param nodeIdentifier
	 * @param listener
	 * @throws StatusException
	 * @throws ServiceException
	 * @throws AddressSpaceException
	 * @throws ServiceResultException
	 * @throws com.prosysopc.ua.ServiceException
	 */
	Subscription monitorDataItem(double publishingInterval,
			String nameSpace, OpcUaNodeIdentifier nodeIdentifier,
			MonitoredDataItemListener listener)
			throws com.prosysopc.ua.ServiceException,
			StatusException, AddressSpaceException, ServiceResultException,
			ServiceException {

			Subscription subscription = new Subscription();

			subscription.setPublishingInterval(publishingInterval);
			LOG.info("Subscription : " + subscription);
			_client.addSubscription(subscription);
			

			// The namespace URI is resolved to its index the same way as for reads and writes.
			NodeId nodeId = NodeId.get(nodeIdentifier.getIdType(),
					_client.getNamespaceTable().getIndex(nameSpace),
					nodeIdentifier.getValue());

			MonitoredDataItem dataItem = new MonitoredDataItem(nodeId,
					Attributes.Value, MonitoringMode.Reporting);
			dataItem.setDataChangeListener(listener);
			LOG.info("MonitoredDataItem: " + dataItem);
			subscription.addItem(dataItem);

			LOG.info("MonitoredDataItem: " + dataItem
					+ " revised SamplingInterval is "
					+ dataItem.getSamplingInterval()
					+ ", revised QueueSize is " + dataItem.getQueueSize());
			
			return subscription;
	}
	
	/**
	 * Get subjects for this service
	 */
	public List<OpcUaSubject> getSubjects() {
		return _subjects;
	}

	/**
	 * Set subjects for this service
	 * 
	 * @param subjects
	 */
	public void setSubjects(List<OpcUaSubject> subjects) {
		// Every subject is pointed back at this service before the list is stored. The list object
		// itself is kept, so later changes to it through the caller are visible here.
		for (OpcUaSubject opcUaSubject : subjects) {
			opcUaSubject.setService(this);
		}
		this._subjects = subjects;
	}
	
	
	public List<OpcUaGroupSubject> getGroupSubjects() {
	    return _groupSubjects;
	}
	
	/**
	 * Same as setSubjects, for group subjects: each one gets this service before the list replaces
	 * the current one.
	 */
	public void setGroupSubjects(List<OpcUaGroupSubject> groupSubjects) {
        for (OpcUaGroupSubject opcUaSubject : groupSubjects) {
            opcUaSubject.setService(this);
        }
        this._groupSubjects = groupSubjects;
    }
	
	
	/**
	 * Wraps both library exceptions in this module's ServiceException, keeping their messages.
	 */
	protected void addSubscription(Subscription subscription)
			throws ServiceException {
		try {
			_client.addSubscription(subscription);
		} catch (com.prosysopc.ua.ServiceException e) {
			throw new ServiceException(e.getMessage(), e);
		} catch (StatusException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	public void removeSubscription(Subscription subscription)
			throws ServiceException {
		try {
			_client.removeSubscription(subscription);
		} catch (com.prosysopc.ua.ServiceException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	public int getTimeout() {
		return _timeout;
	}

	public void setTimeout(int timeout) {
		this._timeout = timeout;
	}
	
	/**
	 * Only state changes are acted on; status and shutdown notices are ignored.
	 */
	private final class OpcUaServerStatusChangedListener implements ServerStatusListener {

        @Override
        public void onStatusChange(UaClient client, ServerStatusDataType status) {
        }
        
        @Override
        public void onShutdown(UaClient client, long secondsTillShutdown, LocalizedText shutdownReason) {
        }
        
        @Override
        public void onStateChange(UaClient client, ServerState oldState, ServerState newState) {
            
            LOG.debug("onStateChange: " + oldState + "/" + newState
                    + " - " +  client.getServerStatusError());
            
            // Only Running and CommunicationFault fire events; any other state such as Shutdown or
            // Unknown is only logged.
            if (newState == ServerState.Running) {
                OpcUaServiceImpl.this.connected();
            }
            else if (newState == ServerState.CommunicationFault) {
                OpcUaServiceImpl.this.disconnected();
            }            
        }
    }
	

	@Override
	public List<Subject> getSubjectList() {
		List<Subject> list = new ArrayList<Subject>();
		list.addAll(getSubjects());
		list.addAll(getGroupSubjects());
		return list;
	}
	
	@Override
	public void setDeoEventDispatcher(DeoEventDispatcher dispatcher) {
		this._deoEventDispatcher = dispatcher;
	}

	public boolean isAllowDisconnectedSubjects() {
		return _allowDisconnectedSubjects;
	}

	public void setAllowDisconnectedSubjects(boolean allowDisconnectSubjects) {
		this._allowDisconnectedSubjects = allowDisconnectSubjects;
	}

    @Override
    public MappingDao getMappingDao() {
        // Returns a new instance on each call; nothing here keeps or shares it.
        return new OpcUaMappingDao();
    }

    @Override
    public <S extends Schema, C extends SchemaComponent, I extends SchemaItem> AbstractSchemaDefinition<S, C, I> getSchemaDefinition() {
        // The cast is unchecked: the OPC UA schema definition is handed back under whatever type
        // arguments the caller asks for.
        return (AbstractSchemaDefinition<S, C, I>) new OpcUaSchemaDefinition();
    }
	
}
