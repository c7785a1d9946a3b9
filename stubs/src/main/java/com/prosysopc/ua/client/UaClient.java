/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class UaClient (commercial, not
 * on Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua.client;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

import org.eclipse.milo.opcua.sdk.client.OpcUaClient;
import org.eclipse.milo.opcua.sdk.client.SessionActivityListener;
import org.eclipse.milo.opcua.sdk.client.api.UaSession;
import org.eclipse.milo.opcua.sdk.client.api.config.OpcUaClientConfig;
import org.eclipse.milo.opcua.sdk.client.api.config.OpcUaClientConfigBuilder;
import org.eclipse.milo.opcua.sdk.client.api.identity.AnonymousProvider;
import org.eclipse.milo.opcua.sdk.client.api.identity.UsernameProvider;
import org.eclipse.milo.opcua.sdk.client.api.subscriptions.UaSubscription;
import org.eclipse.milo.opcua.sdk.client.api.subscriptions.UaSubscriptionManager;
import org.eclipse.milo.opcua.stack.client.DiscoveryClient;
import org.eclipse.milo.opcua.stack.core.Identifiers;
import org.eclipse.milo.opcua.stack.core.UaException;
import org.eclipse.milo.opcua.stack.core.channel.EncodingLimits;
import org.eclipse.milo.opcua.stack.core.types.builtin.ExtensionObject;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned;
import org.eclipse.milo.opcua.stack.core.types.enumerated.MessageSecurityMode;
import org.eclipse.milo.opcua.stack.core.types.structured.EndpointDescription;
import org.eclipse.milo.opcua.stack.core.util.EndpointUtil;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.NamespaceTable;
import org.opcfoundation.ua.core.CallMethodRequest;
import org.opcfoundation.ua.core.CallMethodResult;
import org.opcfoundation.ua.core.CallResponse;
import org.opcfoundation.ua.core.EndpointConfiguration;
import org.opcfoundation.ua.core.ReadResponse;
import org.opcfoundation.ua.core.ReadValueId;
import org.opcfoundation.ua.core.ServerState;
import org.opcfoundation.ua.core.ServerStatusDataType;
import org.opcfoundation.ua.core.TimestampsToReturn;
import org.opcfoundation.ua.transport.security.SecurityMode;

import com.prosysopc.ua.ApplicationIdentity;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.SessionActivationException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.UserIdentity;

/**
 * An OPC UA client of one server: connects a session with the chosen security mode and user,
 * reads, writes, calls methods and keeps subscriptions. The state listeners hear Running when
 * the session becomes active and CommunicationFault when it is lost; Milo reconnects by itself.
 */
public class UaClient
{
    private final String _serverUri;
    private int _timeout = 30000;
    private long _statusCheckTimeout;
    private boolean _autoReconnect = true;
    private SecurityMode _securityMode = SecurityMode.NONE;
    private UserIdentity _userIdentity;
    private ApplicationIdentity _applicationIdentity;
    private final EndpointConfiguration _endpointConfiguration = new EndpointConfiguration();
    private String _sessionName = "Session";
    private final List<ServerStatusListener> _statusListeners = new CopyOnWriteArrayList<ServerStatusListener>();
    private final Map<UaSubscription, Subscription> _subscriptions = new ConcurrentHashMap<UaSubscription, Subscription>();
    private final AddressSpace _addressSpace = new AddressSpace(this);
    private volatile OpcUaClient _client;
    private volatile ServerState _state = ServerState.Unknown;
    private String _serverStatusError;

    public UaClient(String serverUri) throws URISyntaxException
    {
        URI uri = new URI(serverUri);
        if (uri.getHost() == null)
            throw new URISyntaxException(serverUri, "No host in server URI");
        _serverUri = serverUri;
    }

    public void setTimeout(int timeout)
    {
        _timeout = timeout;
    }

    /**
     * The interval of the keep-alive reads of the server status, in milliseconds.
     */
    public void setStatusCheckTimeout(long statusCheckTimeout)
    {
        _statusCheckTimeout = statusCheckTimeout;
    }

    /**
     * Milo always reconnects a lost session; the flag is kept for the caller.
     */
    public void setAutoReconnect(boolean autoReconnect)
    {
        _autoReconnect = autoReconnect;
    }

    public void setSecurityMode(SecurityMode securityMode)
    {
        _securityMode = securityMode;
    }

    public void setApplicationIdentity(ApplicationIdentity applicationIdentity)
    {
        _applicationIdentity = applicationIdentity;
    }

    public void setSessionName(String sessionName)
    {
        _sessionName = sessionName;
    }

    public EndpointConfiguration getEndpointConfiguration()
    {
        return _endpointConfiguration;
    }

    public AddressSpace getAddressSpace()
    {
        return _addressSpace;
    }

    public String getServerStatusError()
    {
        return _serverStatusError;
    }

    public void setUserIdentity(UserIdentity userIdentity) throws SessionActivationException
    {
        // Only identities with a user name are taken here; they are sent as user name and
        // password. The Prosys client also accepts anonymous and certificate identities through
        // UserIdentity.
        if (userIdentity.getUserName() == null)
            throw new SessionActivationException("User identity without user name");
        _userIdentity = userIdentity;
    }

    public void addServerStatusListener(ServerStatusListener listener)
    {
        _statusListeners.add(listener);
    }

    public void removeServerStatusListener(ServerStatusListener listener)
    {
        _statusListeners.remove(listener);
    }

    OpcUaClient getMiloClient() throws ServiceException
    {
        OpcUaClient client = _client;
        if (client == null)
            throw new ServiceException("Client is not connected to " + _serverUri);
        return client;
    }

    /**
     * Finds the endpoint of the security mode, opens the secure channel and activates the
     * session.
     */
    public void connect() throws ConnectException, ServiceException, StatusException
    {
        List<EndpointDescription> endpoints;
        try {
            endpoints = DiscoveryClient.getEndpoints(_serverUri).get();
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServerConnectionException("Interrupted while connecting to " + _serverUri, e);
        }
        catch (ExecutionException e) {
            throw new ServerConnectionException("Cannot reach " + _serverUri + ": " + e.getCause().getMessage(), e.getCause());
        }
        MessageSecurityMode mode = MessageSecurityMode.valueOf(_securityMode.getMessageSecurity().name());
        EndpointDescription endpoint = null;
        for (EndpointDescription candidate : endpoints) {
            if (_securityMode.getSecurityPolicyUri().equals(candidate.getSecurityPolicyUri())
                    && candidate.getSecurityMode() == mode) {
                endpoint = candidate;
                break;
            }
        }
        if (endpoint == null)
            throw new ConnectException("Server " + _serverUri + " offers no endpoint for " + _securityMode);
        URI uri = URI.create(_serverUri);
        endpoint = EndpointUtil.updateUrl(endpoint, uri.getHost(), uri.getPort());

        OpcUaClientConfigBuilder builder = OpcUaClientConfig.builder()
                .setEndpoint(endpoint)
                .setSessionName(() -> _sessionName)
                .setRequestTimeout(Unsigned.uint(_timeout))
                .setIdentityProvider(_userIdentity == null ? new AnonymousProvider()
                        : new UsernameProvider(_userIdentity.getUserName(),
                                _userIdentity.getPassword() == null ? "" : _userIdentity.getPassword()));
        if (_statusCheckTimeout > 0)
            builder.setKeepAliveInterval(Unsigned.uint(_statusCheckTimeout));
        // Milo bounds strings and arrays by the message size; a raised limit raises that.
        long limit = Math.min(_endpointConfiguration.getMaxByteStringLength(), _endpointConfiguration.getMaxArrayLength());
        int maxMessageSize = (int) Math.min(Math.max(EncodingLimits.DEFAULT_MAX_MESSAGE_SIZE, limit), 64L * 1024 * 1024);
        builder.setEncodingLimits(new EncodingLimits(EncodingLimits.DEFAULT_MAX_CHUNK_SIZE,
                maxMessageSize / EncodingLimits.DEFAULT_MAX_CHUNK_SIZE * 2 + 1, maxMessageSize,
                EncodingLimits.DEFAULT_MAX_RECURSION_DEPTH));
        if (_applicationIdentity != null) {
            builder.setCertificate(_applicationIdentity.getCertificate().getCertificate());
            builder.setKeyPair(new KeyPair(_applicationIdentity.getCertificate().getCertificate().getPublicKey(),
                    _applicationIdentity.getPrivateKey().getPrivateKey()));
            if (_applicationIdentity.getApplicationDescription() != null) {
                builder.setApplicationUri(_applicationIdentity.getApplicationDescription().getApplicationUri());
                builder.setProductUri(_applicationIdentity.getApplicationDescription().getProductUri());
            }
        }
        try {
            OpcUaClient client = OpcUaClient.create(builder.build());
            client.addSessionActivityListener(new SessionActivityListener() {
                @Override
                public void onSessionActive(UaSession session)
                {
                    changeState(ServerState.Running, null);
                }

                @Override
                public void onSessionInactive(UaSession session)
                {
                    changeState(ServerState.CommunicationFault, "Session lost");
                }
            });
            client.getSubscriptionManager().addSubscriptionListener(new UaSubscriptionManager.SubscriptionListener() {
                @Override
                public void onSubscriptionTransferFailed(UaSubscription subscription,
                        org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode statusCode)
                {
                    Subscription lost = _subscriptions.remove(subscription);
                    if (lost != null)
                        lost.transferFailed();
                }
            });
            _client = client;
            client.connect().get();
            client.readNamespaceTable();
        }
        catch (UaException e) {
            disconnect();
            throw new ServerConnectionException("Cannot connect to " + _serverUri + ": " + e.getMessage(), e);
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            disconnect();
            throw new ServerConnectionException("Interrupted while connecting to " + _serverUri, e);
        }
        catch (ExecutionException e) {
            disconnect();
            throw new ServerConnectionException("Cannot connect to " + _serverUri + ": " + e.getCause().getMessage(), e.getCause());
        }
    }

    /**
     * Only onStateChange is fired, and only by session activity and disconnect. Unlike the Prosys
     * client, which reports each status check, this client never calls onStatusChange or
     * onShutdown.
     */
    private void changeState(ServerState newState, String error)
    {
        ServerState oldState = _state;
        _state = newState;
        _serverStatusError = error;
        if (oldState != newState) {
            for (ServerStatusListener listener : _statusListeners)
                listener.onStateChange(this, oldState, newState);
        }
    }

    public boolean isConnected()
    {
        return _client != null && _state == ServerState.Running;
    }

    public void disconnect()
    {
        OpcUaClient client = _client;
        _client = null;
        _subscriptions.clear();
        if (client != null) {
            try {
                client.disconnect().get();
            }
            catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            catch (ExecutionException e) {
                // the channel is closed already
            }
        }
        changeState(ServerState.Unknown, null);
    }

    /**
     * The status the server reports in its Server object.
     */
    public ServerStatusDataType getServerStatus() throws ServiceException, StatusException
    {
        OpcUaClient client = getMiloClient();
        org.eclipse.milo.opcua.stack.core.types.builtin.DataValue value = MiloBridge.get(
                client.readValue(0, org.eclipse.milo.opcua.stack.core.types.enumerated.TimestampsToReturn.Neither,
                        Identifiers.Server_ServerStatus), "Read server status");
        if (!value.getStatusCode().isGood())
            throw new StatusException("Read server status", MiloBridge.fromMilo(value.getStatusCode()));
        org.eclipse.milo.opcua.stack.core.types.structured.ServerStatusDataType status =
                (org.eclipse.milo.opcua.stack.core.types.structured.ServerStatusDataType)
                        ((ExtensionObject) value.getValue().getValue()).decode(client.getStaticSerializationContext());
        // Only the start time, current time and state are carried over. The Prosys client gives
        // the whole ServerStatus structure, including build info, seconds till shutdown and
        // shutdown reason.
        return new ServerStatusDataType(new DateTime(status.getStartTime().getUtcTime()),
                new DateTime(status.getCurrentTime().getUtcTime()), ServerState.valueOf(status.getState().name()));
    }

    public NamespaceTable getNamespaceTable()
    {
        OpcUaClient client = _client;
        return new NamespaceTable(client == null ? new String[0] : client.getNamespaceTable().toArray());
    }

    public SecureChannel getSecureChannel()
    {
        return new SecureChannel();
    }

    /**
     * The active session; throws IllegalStateException when there is none.
     */
    public Session getSession()
    {
        OpcUaClient client = _client;
        UaSession session = (client == null) ? null : client.getSession().getNow(null);
        if (session == null)
            throw new IllegalStateException("No active session with " + _serverUri);
        return new Session(MiloBridge.fromMilo(session.getSessionId()));
    }

    public ReadResponse read(double maxAge, TimestampsToReturn timestamps, ReadValueId... readValueIds)
            throws ServiceException, StatusException
    {
        List<org.eclipse.milo.opcua.stack.core.types.structured.ReadValueId> ids =
                new ArrayList<org.eclipse.milo.opcua.stack.core.types.structured.ReadValueId>();
        for (ReadValueId id : readValueIds) {
            ids.add(new org.eclipse.milo.opcua.stack.core.types.structured.ReadValueId(MiloBridge.toMilo(id.getNodeId()),
                    Unsigned.uint(id.getAttributeId().longValue()), id.getIndexRange(),
                    org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName.NULL_VALUE));
        }
        org.eclipse.milo.opcua.stack.core.types.structured.ReadResponse response = MiloBridge.get(
                getMiloClient().read(maxAge,
                        org.eclipse.milo.opcua.stack.core.types.enumerated.TimestampsToReturn.valueOf(timestamps.name()), ids),
                "Read");
        org.eclipse.milo.opcua.stack.core.types.builtin.DataValue[] results = response.getResults();
        DataValue[] values = new DataValue[results.length];
        for (int i = 0; i < results.length; i++)
            values[i] = MiloBridge.fromMilo(results[i]);
        return new ReadResponse(values);
    }

    /**
     * Writes the values (a DataValue, a Variant or the plain value each) to the Value attribute
     * of the nodes; returns the status of each write.
     */
    public StatusCode[] writeValues(NodeId[] nodeIds, Object[] values) throws ServiceException, StatusException
    {
        List<org.eclipse.milo.opcua.stack.core.types.builtin.NodeId> ids =
                new ArrayList<org.eclipse.milo.opcua.stack.core.types.builtin.NodeId>();
        List<org.eclipse.milo.opcua.stack.core.types.builtin.DataValue> dataValues =
                new ArrayList<org.eclipse.milo.opcua.stack.core.types.builtin.DataValue>();
        for (int i = 0; i < nodeIds.length; i++) {
            ids.add(MiloBridge.toMilo(nodeIds[i]));
            dataValues.add(MiloBridge.toMiloWriteValue(values[i]));
        }
        List<org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode> results =
                MiloBridge.get(getMiloClient().writeValues(ids, dataValues), "Write");
        StatusCode[] statusCodes = new StatusCode[results.size()];
        for (int i = 0; i < statusCodes.length; i++)
            statusCodes[i] = MiloBridge.fromMilo(results.get(i));
        return statusCodes;
    }

    public CallResponse call(CallMethodRequest... requests) throws ServiceException
    {
        List<org.eclipse.milo.opcua.stack.core.types.structured.CallMethodRequest> calls =
                new ArrayList<org.eclipse.milo.opcua.stack.core.types.structured.CallMethodRequest>();
        for (CallMethodRequest request : requests) {
            Variant[] arguments = request.getInputArguments();
            org.eclipse.milo.opcua.stack.core.types.builtin.Variant[] inputs =
                    new org.eclipse.milo.opcua.stack.core.types.builtin.Variant[arguments == null ? 0 : arguments.length];
            for (int i = 0; i < inputs.length; i++)
                inputs[i] = MiloBridge.toMilo(arguments[i]);
            calls.add(new org.eclipse.milo.opcua.stack.core.types.structured.CallMethodRequest(
                    MiloBridge.toMilo(request.getObjectId()), MiloBridge.toMilo(request.getMethodId()), inputs));
        }
        org.eclipse.milo.opcua.stack.core.types.structured.CallResponse response =
                MiloBridge.get(getMiloClient().call(calls), "Call");
        org.eclipse.milo.opcua.stack.core.types.structured.CallMethodResult[] results = response.getResults();
        CallMethodResult[] callResults = new CallMethodResult[results.length];
        for (int i = 0; i < results.length; i++) {
            org.eclipse.milo.opcua.stack.core.types.builtin.Variant[] outputs = results[i].getOutputArguments();
            Variant[] outputVariants = new Variant[outputs == null ? 0 : outputs.length];
            for (int j = 0; j < outputVariants.length; j++)
                outputVariants[j] = new Variant(MiloBridge.fromMiloValue(outputs[j].getValue()));
            callResults[i] = new CallMethodResult(MiloBridge.fromMilo(results[i].getStatusCode()), outputVariants);
        }
        return new CallResponse(callResults);
    }

    /**
     * Creates the subscription on the server.
     */
    public void addSubscription(Subscription subscription) throws ServiceException, StatusException
    {
        UaSubscription created = MiloBridge.get(
                getMiloClient().getSubscriptionManager().createSubscription(subscription.getPublishingInterval()),
                "Create subscription");
        subscription.created(this, created);
        _subscriptions.put(created, subscription);
    }

    public void removeSubscription(Subscription subscription) throws ServiceException
    {
        UaSubscription created = subscription.getMiloSubscription();
        if (created == null)
            return;
        _subscriptions.remove(created);
        MiloBridge.get(getMiloClient().getSubscriptionManager().deleteSubscription(created.getSubscriptionId()),
                "Delete subscription");
    }

    @Override
    public String toString()
    {
        return "UaClient(" + _serverUri + ", " + _securityMode + ", " + _state + ")";
    }

    /**
     * The secure channel of the session.
     */
    public class SecureChannel
    {
        /**
         * Milo keeps a session only on an open channel, so an active session means it is open.
         */
        public boolean isOpen()
        {
            return isConnected();
        }
    }

    /**
     * The session with the server.
     */
    public static class Session
    {
        private final NodeId _sessionId;

        Session(NodeId sessionId)
        {
            _sessionId = sessionId;
        }

        public NodeId getSessionId()
        {
            return _sessionId;
        }
    }
}
