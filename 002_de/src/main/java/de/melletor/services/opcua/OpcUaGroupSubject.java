/*
 * Reacts to a change of one monitored OPC UA node by reading a configured group of nodes and
 * firing a DEO trigger that carries all of them. onDataChange stores the new value on the
 * monitored item and reads the group plus the monitored node in one service call. It copies each
 * returned value onto the matching item in _data and wraps those items in an OpcUaMessage. The
 * items are updated in place, so the message and this subject share the same objects.
 */
package de.melletor.services.opcua;

import com.prosysopc.ua.client.MonitoredDataItem;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opcfoundation.ua.builtintypes.DataValue;

public class OpcUaGroupSubject extends OpcUaSubjectBase {
	public final static String OPC_UA_MESSAGE = "OpcUaMessage";

	private List<OpcUaItem> _data = new ArrayList<OpcUaItem>();

	public OpcUaGroupSubject(String name, String namespace) {
		super(name, namespace);
	}

	public void setData(List<OpcUaItem> data) {
		_data = data;
	}

	public List<OpcUaItem> getData() {
		return _data;
	}

	/**
	 * The monitored node is appended after the group nodes; a null flag fails when it is unboxed.
	 */
	public List<OpcUaNodeIdentifier> getVariables(Boolean includeMonitoredItem) {
		List<OpcUaNodeIdentifier> variables = new ArrayList<OpcUaNodeIdentifier>();

		for (OpcUaItem item : _data) {
			variables.add(item.getNodeIdentifier());
		}

		if (includeMonitoredItem) {
			variables.add(getMonitoredItem().getNodeIdentifier());
		}

		return variables;
	}

	@Override
	public void onDataChange(MonitoredDataItem dataItem, DataValue oldValue, DataValue newValue) {
		_logger.info(getService().getName() + "/" + getName() + ": received new value for '" + getMonitoredItem().getName() + "': " + oldValue + ", " + newValue);

		getMonitoredItem().setValue(newValue);

		try {
			// read data
			List<OpcUaItem> items = new ArrayList<OpcUaItem>();

			Map<OpcUaNodeIdentifier, DataValue> values = getService().read(getNamespace(), getVariables(true));

			for (Map.Entry<OpcUaNodeIdentifier, DataValue> entry : values.entrySet()) {
				// The monitored node's entry usually finds no match in _data and is dropped here;
				// it reaches the message separately as its monitored item.
				OpcUaItem item = findOpcUaItem(entry.getKey());

				if (item != null) {
					item.setValue(entry.getValue());
					items.add(item);
				}
			}

			fireDeoTrigger(this, new OpcUaMessage(getName(), getNamespace(), getMonitoredItem(), items));
		} catch (ServiceException e) {
			_logger.error(e.getMessage());
			ErrorManager.handleError(e, this);
		}
	}

	/**
	 * Matches by reference, so an entry is found only when the service returns the very identifier
	 * instances that getVariables passed in.
	 */
	private OpcUaItem findOpcUaItem(OpcUaNodeIdentifier nodeIdentifier) {
		for (OpcUaItem item : _data) {
			if (item.getNodeIdentifier() == nodeIdentifier) {
				return item;
			}
		}

		return null;
	}

	@Override
	public List<BindingParameter> getInput() {
		List<BindingParameter> inputBindingParameterList = new ArrayList<BindingParameter>();
		inputBindingParameterList.add(BindingParameter.createBindingInputParameter("OpcUaService", OpcUaService.class));
		inputBindingParameterList.add(BindingParameter.createBindingInputParameter(OPC_UA_MESSAGE, OpcUaMessage.class));
		return inputBindingParameterList;
	}

	/**
	 * The keys match the names declared in getInput.
	 */
	private void fireDeoTrigger(OpcUaGroupSubject subject, OpcUaMessage message) {
		// Creates the output parameter map
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("OpcUaService", getService());
		runtimeParameters.put(OPC_UA_MESSAGE, message);
		fireDeoTrigger(runtimeParameters);
	}

}
