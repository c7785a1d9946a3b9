/*
 * Defines the operations of an OPC UA client service: reading and writing node values, calling
 * methods, and exposing the address space and namespace table. Most operations come in pairs, with
 * and without an explicit namespace argument.
 */
package de.melletor.services.opcua;

import com.prosysopc.ua.DataTypeConverter;
import com.prosysopc.ua.client.AddressSpace;

import de.melletor.services.base.ExternalServiceWithSchema;
import de.melletor.services.base.ServiceException;

import java.util.List;
import java.util.Map;

import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.NamespaceTable;
import org.opcfoundation.ua.core.CallMethodRequest;
import org.opcfoundation.ua.core.CallMethodResult;

public interface OpcUaService extends ExternalServiceWithSchema {
	/**
	 * The results are keyed by node identifier; OpcUaGroupSubject relies on the keys being the
	 * same instances it passed in.
	 */
	Map<OpcUaNodeIdentifier, DataValue> read(String namespace, List<OpcUaNodeIdentifier> nodeIdentifiers) throws ServiceException;

	Map<OpcUaNodeIdentifier, DataValue> read(List<OpcUaNodeIdentifier> nodeIdentifiers) throws ServiceException;

	DataValue read(OpcUaNodeIdentifier nodeIdentifier) throws ServiceException;

	DataValue read(String namespace, OpcUaNodeIdentifier nodeIdentifier) throws ServiceException;

	/**
	 * Returns one StatusCode per written value.
	 */
	StatusCode[] write(String namespace, Map<OpcUaNodeIdentifier, Object> values) throws ServiceException;

	StatusCode[] write(Map<OpcUaNodeIdentifier, Object> values) throws ServiceException;

	StatusCode write(OpcUaNodeIdentifier nodeIdentifier, Object value) throws ServiceException;

	StatusCode write(String namespace, OpcUaNodeIdentifier nodeIdentifier, Object value) throws ServiceException;

	/**
	 * The method's input arguments are passed as strings, and its outputs come back as Variants.
	 */
	Variant[] call(OpcUaNodeIdentifier objectId, OpcUaNodeIdentifier methodId, String... inputArguments) throws ServiceException;

	Variant[] call(String namespace, OpcUaNodeIdentifier objectId, OpcUaNodeIdentifier methodId, String... inputArguments) throws ServiceException;

	/**
	 * Batch form that takes raw OPC UA call requests and returns their results.
	 */
	List<CallMethodResult> call(List<CallMethodRequest> requests) throws ServiceException;

	/**
	 * Returns the address space as text in a StringBuffer.
	 */
	StringBuffer getAddressSpaceInfo() throws ServiceException;

	StringBuffer getNamespaceTableInfo() throws ServiceException;

	AddressSpace getAddressSpace();

	NamespaceTable getNamespaceTable();

	String[] getNamespaceArray();

	/**
	 * Gives access to the library's data type converter for callers that need it.
	 */
	DataTypeConverter getDataTypeConverter();

}
