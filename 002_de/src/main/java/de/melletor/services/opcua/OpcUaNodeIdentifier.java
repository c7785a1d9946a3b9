/*
 * Holds one OPC UA node identifier in one of four forms, tagged by IdType. Each constructor sets
 * only its own field and the matching tag, so getValue returns that field.
 */
package de.melletor.services.opcua;

import java.util.UUID;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.core.IdType;

public class OpcUaNodeIdentifier {
	private UnsignedInteger	_numericValue;
	private String					_stringValue;
	private UUID						_guidValue;
	private byte[]					_opaqueValue;
	private IdType					_identifierType;

	public OpcUaNodeIdentifier(UnsignedInteger numericValue) {
		_numericValue = numericValue;
		_identifierType = IdType.Numeric;
	}

	public OpcUaNodeIdentifier(String stringValue) {
		_stringValue = stringValue;
		_identifierType = IdType.String;
	}

	public OpcUaNodeIdentifier(UUID guidValue) {
		_guidValue = guidValue;
		_identifierType = IdType.Guid;
	}

	public OpcUaNodeIdentifier(byte[] opaqueValue) {
		_opaqueValue = opaqueValue;
		_identifierType = IdType.Opaque;
	}

	public IdType getIdType() {
		return _identifierType;
	}

	/**
	 * Returns null only for a tag that no constructor sets.
	 */
	public Object getValue() {
		if (_identifierType == IdType.Numeric) {
			return _numericValue;
		} else if (_identifierType == IdType.String) {
			return _stringValue;
		} else if (_identifierType == IdType.Guid) {
			return _guidValue;
		} else if (_identifierType == IdType.Opaque) {
			return _opaqueValue;
		}

		return null;
	}

	/**
	 * Without equals or hashCode overrides, identifiers compare by reference in maps and in ==
	 * checks.
	 */
	@Override
	public String toString() {
		// For an opaque identifier this prints the byte array's type and hash code, not its
		// contents.
		return getValue().toString();
	}
}
