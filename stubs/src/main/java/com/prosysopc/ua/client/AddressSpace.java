/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class AddressSpace (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua.client;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.eclipse.milo.opcua.sdk.client.nodes.UaDataTypeNode;
import org.eclipse.milo.opcua.sdk.client.nodes.UaMethodNode;
import org.eclipse.milo.opcua.sdk.client.nodes.UaNode;
import org.eclipse.milo.opcua.stack.core.StatusCodes;
import org.eclipse.milo.opcua.stack.core.UaException;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.common.NamespaceTable;
import org.opcfoundation.ua.core.Argument;
import org.opcfoundation.ua.core.ReferenceDescription;

import com.prosysopc.ua.DataTypeConverter;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.nodes.UaDataType;
import com.prosysopc.ua.nodes.UaMethod;

/**
 * The address space of the server the client is connected to.
 */
public class AddressSpace
{
    private final UaClient _client;
    private final DataTypeConverter _dataTypeConverter = new DataTypeConverter();

    AddressSpace(UaClient client)
    {
        _client = client;
    }

    public NamespaceTable getNamespaceTable()
    {
        return _client.getNamespaceTable();
    }

    public DataTypeConverter getDataTypeConverter()
    {
        return _dataTypeConverter;
    }

    /**
     * The hierarchical references that go forward from the node.
     */
    public List<ReferenceDescription> browse(NodeId nodeId) throws ServiceException, StatusException
    {
        List<org.eclipse.milo.opcua.stack.core.types.structured.ReferenceDescription> references;
        try {
            references = _client.getMiloClient().getAddressSpace().browse(MiloBridge.toMilo(nodeId));
        }
        catch (UaException e) {
            throw new StatusException("Browse " + nodeId, MiloBridge.fromMilo(e.getStatusCode()));
        }
        List<ReferenceDescription> result = new ArrayList<ReferenceDescription>();
        for (org.eclipse.milo.opcua.stack.core.types.structured.ReferenceDescription reference : references) {
            // Only the node id and browse name of each reference from Milo are passed on in this
            // stub, while the Prosys SDK's browse returns the server's reference descriptions with
            // all their fields, such as node class and display name.
            result.add(new ReferenceDescription(MiloBridge.fromMilo(reference.getNodeId()),
                    MiloBridge.fromMilo(reference.getBrowseName())));
        }
        return result;
    }

    private UaNode getNode(NodeId nodeId) throws ServiceException, StatusException
    {
        try {
            return _client.getMiloClient().getAddressSpace().getNode(MiloBridge.toMilo(nodeId));
        }
        catch (UaException e) {
            throw new StatusException("Node " + nodeId, MiloBridge.fromMilo(e.getStatusCode()));
        }
    }

    /**
     * The method node with its input arguments; a method without the InputArguments property has
     * none.
     */
    public UaMethod getMethod(NodeId nodeId) throws ServiceException, AddressSpaceException, StatusException
    {
        UaNode node = getNode(nodeId);
        if (!(node instanceof UaMethodNode))
            throw new AddressSpaceException("Node " + nodeId + " is not a method");
        try {
            org.eclipse.milo.opcua.stack.core.types.structured.Argument[] arguments =
                    ((UaMethodNode) node).readInputArgumentsAsync().get();
            Argument[] inputArguments = new Argument[arguments == null ? 0 : arguments.length];
            for (int i = 0; i < inputArguments.length; i++) {
                inputArguments[i] = new Argument(arguments[i].getName(), MiloBridge.fromMilo(arguments[i].getDataType()));
            }
            return new UaMethod(nodeId, inputArguments, null);
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServiceException("Reading input arguments interrupted", e);
        }
        catch (ExecutionException e) {
            boolean missing = UaException.extractStatusCode(e.getCause())
                    .map(status -> status.getValue() == StatusCodes.Bad_NotFound).orElse(false);
            return missing ? new UaMethod(nodeId, new Argument[0], null)
                    : new UaMethod(nodeId, null, String.valueOf(e.getCause().getMessage()));
        }
    }

    /**
     * The data type node of the id.
     */
    public UaDataType getType(NodeId nodeId) throws ServiceException, AddressSpaceException, StatusException
    {
        UaNode node = getNode(nodeId);
        if (!(node instanceof UaDataTypeNode))
            throw new AddressSpaceException("Node " + nodeId + " is not a data type");
        return new UaDataType(nodeId, MiloBridge.fromMilo(node.getBrowseName()));
    }
}
