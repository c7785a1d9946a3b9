/*
 * Shared base for subjects that watch one OPC UA item and forward its changes to a Deo event
 * dispatcher. It holds the name, the namespace, the owning service (set from package code), the
 * monitored item, a publishing interval that defaults to 500, and the current subscription.
 * initialize replaces any earlier subscription with a new one from the service's monitorDataItem
 * and passes this object as the listener, so subclasses receive the onDataChange calls. terminate
 * removes the subscription again. fireDeoTrigger routes runtime parameters to the dispatcher,
 * which is either autowired or set through setDeoEventDispatcher. The service and the monitored
 * item must be set before initialize, getProvider or getItem are called.
 */
package de.melletor.services.opcua;

import com.prosysopc.ua.client.MonitoredDataItemListener;
import com.prosysopc.ua.client.Subscription;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoTriggerDescriptor;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.Subject;
import de.melletor.util.error.ErrorManager;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Subject-implementation of the OPCUA-service
 * 
 */
@SuppressWarnings("serial")
public abstract class OpcUaSubjectBase implements DeoTriggerDescriptor, Subject, MonitoredDataItemListener {

    // /////////////////////////////////////////////////////
    // deo-parameter
    // /////////////////////////////////////////////////////
    public static final String OPC_UA_SERVICE = "OpcUaService";
    /**
     * Used both as the event category passed to the dispatcher and as the value returned by
     * getCategory.
     */
    public static final String SUBSCRIPTION = "Subscription";

    protected final Log _logger = LogFactory.getLog(getClass());

    private final String _name;
    private final String _namespace;
    private OpcUaServiceImpl _service;
    protected Subscription _subscription;
    /**
     * Read only inside initialize, so changing it affects only the next subscription that
     * initialize creates.
     */
    private double _publishingInterval = 500d;
    /**
     * Dereferenced by getItem and initialize, so it must be set before either of them is called.
     */
    private OpcUaItem _monitoredItem;
    @Autowired
    protected DeoEventDispatcher _deoEventDispatcher;

    public OpcUaSubjectBase(String name, String namespace) {
        _name = name;
        _namespace = namespace;
    }

    /**
     * Sets the service.
     * 
     * @param service
     *            service to set.
     */
    void setService(OpcUaServiceImpl service) {
        _service = service;
    }

    /**
     * Gets the publishingInterval.
     * 
     * @return Returns the publishingInterval.
     */
    public double getPublishingInterval() {
        return _publishingInterval;
    }

    /**
     * Sets the publishingInterval.
     * 
     * @param publishingInterval
     *            publishingInterval to set.
     */
    public void setPublishingInterval(double publishingInterval) {
        _publishingInterval = publishingInterval;
    }

    @Override
    public String getName() {
        return _name;
    }

    /**
     * Fires a Deo-trigger with the given runtime parameters.
     * 
     * @param runtimeParameters
     *            the list of current parameters which should be used to fire an deo-trigger
     */
    protected void fireDeoTrigger(Map<String, Object> runtimeParameters) {
        try {
            // Events are keyed by service name, category and subject name. A DeoExecutionException
            // is passed to ErrorManager.handleError instead of being declared to the caller.
            _deoEventDispatcher.notifyEvent(getService().getName(), SUBSCRIPTION, getName(), runtimeParameters);
        } catch (DeoExecutionException e) {
            ErrorManager.handleError(e, this);
        }
    }

    /**
     * Gets the OPC UA namespace of this subject. If no namespace is set for this subject the default namespace of the service is returned
     * 
     * @return Returns the namespace.
     */
    public String getNamespace() {
        // Order of precedence: the subject's own namespace, then the service default, then an
        // empty string with a logged error. Example: own namespace null and service default "ns"
        // gives "ns".
        if (_namespace != null)
            return _namespace;
        if (getService() != null && getService().getDefaultNamespace() != null)
            return _service.getDefaultNamespace();
        _logger.error("No namespace or default namespace configured for subject '" + getName() + "'.");
        return "";
    }

    /**
     * Gets the service of the item
     * 
     * @return Returns the service.
     */
    OpcUaServiceImpl getService() {
        return _service;
    }

    /**
     * The id is the name itself, so two subjects with the same name report the same id.
     */
    public String getId() {
        return getName();
    }

    public String getCategory() {
        return SUBSCRIPTION;
    }

    public String getProvider() {
        // Unlike getNamespace, this method does not check for a null service before reading its
        // name.
        OpcUaServiceImpl service = getService();
        return service.getName();
    }

    public String getProviderIcon() {
        return "images/eclipse/16x16/ext_plugin_obj.gif";
    }

    public BindingParameter getResult() {
        return null;
    }

    void setDeoEventDispatcher(DeoEventDispatcher deoEventDispatcher) {
        this._deoEventDispatcher = deoEventDispatcher;
    }

    public String getItem() {
        // Relies on the item's toString. The item must not be null.
        return _monitoredItem.toString();
    }

    public void setMonitoredItem(OpcUaItem monitoredItem) {
        _monitoredItem = monitoredItem;
    }

    public OpcUaItem getMonitoredItem() {
        return _monitoredItem;
    }

    @Override
    public void initialize() throws ServiceException {
        try {
            try {
                // Any earlier subscription is removed first, so calling initialize again replaces
                // it rather than adding a second one.
                if (_subscription != null) {
                    getService().removeSubscription(_subscription);
                }
            } catch (Exception e) {
                // An error while removing the old subscription is reported, and the new
                // subscription is still created.
                ErrorManager.handleError(e, this);
            }
            // Any exception is wrapped in a ServiceException that keeps the original message. This
            // includes a null service or item.
            _subscription = getService().monitorDataItem(getPublishingInterval(), getNamespace(), _monitoredItem.getNodeIdentifier(), this);
        } catch (Exception e) {
            throw new ServiceException(e.getMessage(), e);
        }
    }

    public void terminate() throws ServiceException {
        // _subscription is left set after removal, so a later initialize tries to remove the same
        // subscription again.
        if (_subscription != null) {
            getService().removeSubscription(_subscription);
        }
    }

    public Subscription getSubscription() {
        return _subscription;
    }

    @Override
    public String toString() {
        // Null-safe for the item. getNamespace may still log an error when no namespace can be
        // resolved.
        return getClass().getSimpleName() + " [name=" + getName() + ", nameSpace=" + getNamespace() + ", item=" + (getMonitoredItem() != null ? getMonitoredItem().getNodeIdentifier() : null) + ", publishingInterval="
                + getPublishingInterval() + "]";
    }

}
