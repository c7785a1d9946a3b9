/*
 * Exposes a reusable socket connection as a named TCP service and turns the connection's events
 * into DEO trigger notifications. The constructor registers the instance as a listener on the
 * connection, so incoming data, connection setup and closure come back through the on-methods.
 * Each on-method puts its binding values into a map and passes it to notifyDeoEvent. Lifecycle and
 * send calls go straight to the connection: initialize connects, reconnect re-establishes and
 * terminate disconnects.
 */
package de.melletor.services.tcp;

import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.annotations.DeoParameter;
import de.melletor.pac.deo.annotations.DeoTrigger;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.services.base.Reconnectable;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TcpServiceImpl implements TcpService, Reconnectable,
        ConnectionListener {

    private static final String DEO_CATEGORY = "TcpIn";
    private static final String DEO_TRIGGER_INCOMING_DATA = "IncomingData";
    private static final String DEO_TRIGGER_CONNECT = "ConnectEstablished";
    private static final String DEO_TRIGGER_CLOSE = "ConnectionClosed";
    private static final String DEO_BINDING_TCP_SERVICE = "TcpService";
    private static final String DEO_BINDING_TCP_MESSAGE = "TcpMessage";

    private final String _name;

    /**
     * Injected after construction. notifyDeoEvent checks it for null, so events raised before
     * injection, or when the object is built outside the container, are dropped without notice.
     */
    @Autowired(required = true)
    private DeoManager _deoManager;
    private final ReuseableSocketConnection _connection;

    public TcpServiceImpl(final String name,
            final ReuseableSocketConnection connection) {
        _name = name;
        _connection = connection;
        // Registering in the constructor wires the DEO triggers below before initialize or connect
        // runs.
        _connection.addConnectionListener(this);
    }

    public void addIncomingDataListener(final ConnectionListener listener) {
        _connection.addConnectionListener(listener);
    }

    public String getName() {
        return _name;
    }

    public void initialize() throws ServiceException {
        connect();
    }

    public void connect() throws ServiceException {
        _connection.connect();
    }

    public boolean isConnected() {
        return _connection.isConnected();
    }

    public void reconnect() throws ServiceException {
        _connection.establishConnection();
    }

    public void terminate() throws ServiceException {
        _connection.disconnect();
    }

    public void testConnection() throws ServiceException {
        LogFactory.getLog(getClass()).info("testConnection for " + getName());
        // Relies only on the connection's own connected state; nothing is sent over the socket to
        // probe it.
        if (!isConnected()) {
            throw new ServiceException("TcpServiceImpl " + getName()
                    + " is not connected");
        }
    }

    public void send(final TcpMessage message) throws ServiceException {
        _connection.send(message);
    }

    public TcpMessage sendRequest(final TcpMessage message)
            throws ServiceException {
        return _connection.sendRequest(message);
    }

    @DeoTrigger(category = DEO_CATEGORY, id = DEO_TRIGGER_INCOMING_DATA, input = {
            @DeoParameter(type = TcpService.class, id = DEO_BINDING_TCP_SERVICE),
            @DeoParameter(type = TcpMessage.class, id = DEO_BINDING_TCP_MESSAGE) })
    public void onIncomingData(final TcpMessage message) {
        final Map<String, Object> runtimeParameters = new HashMap<String, Object>();
        // The keys here are the DeoParameter ids declared in the annotation above, and the
        // dispatcher receives the bindings only through this map.
        runtimeParameters.put(DEO_BINDING_TCP_SERVICE, this);
        runtimeParameters.put(DEO_BINDING_TCP_MESSAGE, message);

        notifyDeoEvent(DEO_TRIGGER_INCOMING_DATA, runtimeParameters);
    }

    @DeoTrigger(category = DEO_CATEGORY, id = DEO_TRIGGER_CONNECT, input = @DeoParameter(type = TcpService.class, id = DEO_BINDING_TCP_SERVICE))
    public void onConnectionEstablished() {
        final Map<String, Object> runtimeParameters = new HashMap<String, Object>();
        runtimeParameters.put(DEO_BINDING_TCP_SERVICE, this);

        notifyDeoEvent(DEO_TRIGGER_CONNECT, runtimeParameters);
    }

    @DeoTrigger(category = DEO_CATEGORY, id = DEO_TRIGGER_CLOSE, input = @DeoParameter(type = TcpService.class, id = DEO_BINDING_TCP_SERVICE))
    public void onConnectionClosed() {
        final Map<String, Object> runtimeParameters = new HashMap<String, Object>();
        runtimeParameters.put(DEO_BINDING_TCP_SERVICE, this);

        notifyDeoEvent(DEO_TRIGGER_CLOSE, runtimeParameters);
    }

    /**
     * Returns the dispatcher's result. It returns null when no DeoManager has been injected or
     * when the dispatcher throws DeoExecutionException.
     */
    protected Object notifyDeoEvent(final String trigger,
            final Map<String, Object> args) {
        if (_deoManager == null) {
            return null;
        }

        // A DeoExecutionException goes to ErrorManager and is not rethrown, so it does not
        // propagate back into the connection's event callback.
        try {
            return _deoManager.getDeoEventDispatcher().notifyEvent(getName(), DEO_CATEGORY,
                    trigger, args);
        } catch (final DeoExecutionException e) {
            ErrorManager.handleError(e, this);
            return null;
        }
    }

}
