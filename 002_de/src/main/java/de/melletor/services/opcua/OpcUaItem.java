/*
 * Pairs a name with an OPC UA node identifier and the last DataValue read for it. The constructors
 * build the identifier from a numeric, string, GUID or opaque form. The value stays null until
 * setValue is called.
 */
package de.melletor.services.opcua;

import java.util.UUID;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

public class OpcUaItem {
	private String							_name;
	private OpcUaNodeIdentifier	_nodeIdentifier;
	private DataValue						_value;

	public OpcUaItem(String name, OpcUaNodeIdentifier nodeIdentifier) {
		_name = name;
		_nodeIdentifier = nodeIdentifier;
	}

	public OpcUaItem(String name, long id) {
		_name = name;
		_nodeIdentifier = new OpcUaNodeIdentifier(new UnsignedInteger(id));
	}

	public OpcUaItem(String name, String identifier) {
		_name = name;
		_nodeIdentifier = new OpcUaNodeIdentifier(identifier);
	}

	public OpcUaItem(String name, UnsignedInteger numericIdentifier) {
		_name = name;
		_nodeIdentifier = new OpcUaNodeIdentifier(numericIdentifier);
	}

	/**
	 * With isGuid true, the text is parsed by UUID.fromString, which throws
	 * IllegalArgumentException if the text is malformed; a null flag fails when it is unboxed.
	 */
	public OpcUaItem(String name, String stringIdentifier, Boolean isGuid) {
		_name = name;

		if (isGuid) {
			_nodeIdentifier = new OpcUaNodeIdentifier(UUID.fromString(stringIdentifier));
		} else {
			_nodeIdentifier = new OpcUaNodeIdentifier(stringIdentifier);
		}
	}

	/**
	 * Builds the GUID from its high and low 64-bit halves.
	 */
	public OpcUaItem(String name, long mostSigBits, long leastSigBits) {
		_name = name;
		_nodeIdentifier = new OpcUaNodeIdentifier(new UUID(mostSigBits, leastSigBits));
	}

	public OpcUaItem(String name, UUID guidIdentifier) {
		_name = name;
		_nodeIdentifier = new OpcUaNodeIdentifier(guidIdentifier);
	}

	public OpcUaItem(String name, byte[] opaqueIdentifier) {
		_name = name;
		_nodeIdentifier = new OpcUaNodeIdentifier(opaqueIdentifier);
	}

	public String getName() {
		return _name;
	}

	public OpcUaNodeIdentifier getNodeIdentifier() {
		return _nodeIdentifier;
	}

	public void setNodeIdentifier(OpcUaNodeIdentifier nodeIdentifier) {
		_nodeIdentifier = nodeIdentifier;
	}

	public DataValue getValue() {
		return _value;
	}

	public void setValue(DataValue value) {
		_value = value;
	}

	/**
	 * Unwraps DataValue and then Variant, so setValue must have been called first.
	 */
	public Object getItemValue() {
		return _value.getValue().getValue();
	}

}
