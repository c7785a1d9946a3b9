/*
 * Turns change notifications for one monitored OPC UA node into Deo triggers. The constructors
 * pass the name and namespace to the base class and attach the monitored item. When the client
 * library calls onDataChange, the change is logged and packed into a map of runtime parameters
 * whose keys and types match the inputs declared by getInput. The map is then handed to the base
 * class's dispatcher. A service must be set before onDataChange runs, because both the log line
 * and the parameter map read it.
 */
package de.melletor.services.opcua;

import com.prosysopc.ua.client.MonitoredDataItem;

import de.melletor.pac.deo.BindingParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opcfoundation.ua.builtintypes.DataValue;

/**
 * Subject-implementation of the OPCUA-service
 * 
 */
@SuppressWarnings("serial")
public final class OpcUaSubject extends OpcUaSubjectBase {

    // /////////////////////////////////////////////////////
    // deo-parameter
    // /////////////////////////////////////////////////////
    public static final String OPC_OLD_VALUE = "PreviousOpcValue";
    public static final String OPC_NEW_VALUE = "OpcValue";
    public static final String OPC_NAME_SPACE = "NameSpace";
    public static final String OPC_ITEM_NAME = "ItemName";

    /**
     * The raw item string is wrapped in an OpcUaItem that uses the same namespace as the subject.
     */
    public OpcUaSubject(String name, String namespace, String item) {
        super(name, namespace);
        setMonitoredItem(new OpcUaItem(namespace, item));
    }

    public OpcUaSubject(String name, String namespace, OpcUaItem item) {
        super(name, namespace);
        setMonitoredItem(item);
    }

    // /////////////////////////////////////////////////////
    // MonitoredDataItemListener
    // /////////////////////////////////////////////////////

    public void onDataChange(MonitoredDataItem dataItem, DataValue oldValue, DataValue newValue) {
        // getService() is dereferenced here, so a subject that has no service throws before any
        // trigger is fired.
        _logger.info(getService().getName() + "/" + getName() + ": received new value for '" + getItem() + "': " + oldValue + ", " + newValue);
        fireDeoTrigger(this, dataItem, oldValue, newValue);
    }

    // /////////////////////////////////////////////////////
    // DeoTriggerDescriptor
    // /////////////////////////////////////////////////////

    public List<BindingParameter> getInput() {
        // Declares the five inputs that fireDeoTrigger fills. The keys and types must stay aligned
        // with that map: DataValue for both values, and String for the namespace and the item
        // name.
        List<BindingParameter> inputBindingParameterList = new ArrayList<BindingParameter>();

        inputBindingParameterList.add(BindingParameter.createBindingInputParameter(OPC_UA_SERVICE, OpcUaService.class));
        inputBindingParameterList.add(BindingParameter.createBindingInputParameter(OPC_OLD_VALUE, DataValue.class));
        inputBindingParameterList.add(BindingParameter.createBindingInputParameter(OPC_NEW_VALUE, DataValue.class));
        inputBindingParameterList.add(BindingParameter.createBindingInputParameter(OPC_NAME_SPACE, String.class));
        inputBindingParameterList.add(BindingParameter.createBindingInputParameter(OPC_ITEM_NAME, String.class));

        return inputBindingParameterList;
    }

    private void fireDeoTrigger(OpcUaSubject subject, MonitoredDataItem dataItem, DataValue oldValue, DataValue newValue) {
        Map<String, Object> runtimeParameters = new HashMap<String, Object>();

        runtimeParameters.put(OpcUaSubject.OPC_UA_SERVICE, getService());
        runtimeParameters.put(OpcUaSubject.OPC_OLD_VALUE, oldValue);
        runtimeParameters.put(OpcUaSubject.OPC_NEW_VALUE, newValue);
        // getNamespace falls back to the service's default namespace, or to an empty string when
        // neither is configured.
        runtimeParameters.put(OpcUaSubject.OPC_NAME_SPACE, subject.getNamespace());
        // copy the value, so the parameter value is no longer changed
        runtimeParameters.put(OpcUaSubject.OPC_ITEM_NAME, dataItem.getNodeId().getValue().toString());

        // The base method dispatches the map under the service name, the Subscription category and
        // this subject's name.
        fireDeoTrigger(runtimeParameters);
    }
}
