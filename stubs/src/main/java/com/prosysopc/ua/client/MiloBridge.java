/*
 * Stub: part of the small working replacement of the Prosys OPC UA client SDK (commercial, not on
 * Maven Central). It converts the OPC Foundation stack types of stubs/ to and from Eclipse Milo.
 */
package com.prosysopc.ua.client;

import java.lang.reflect.Array;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.eclipse.milo.opcua.stack.core.UaException;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UByte;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UInteger;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.ULong;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UShort;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned;
import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.UnsignedLong;
import org.opcfoundation.ua.builtintypes.UnsignedShort;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.core.IdType;

import com.prosysopc.ua.ServiceException;

/**
 * Conversions between the stack types and those of Eclipse Milo.
 */
public final class MiloBridge
{
    private MiloBridge()
    {
    }

    public static org.eclipse.milo.opcua.stack.core.types.builtin.NodeId toMilo(NodeId nodeId)
    {
        UShort ns = Unsigned.ushort(nodeId.getNamespaceIndex());
        Object value = nodeId.getValue();
        switch (nodeId.getIdType()) {
            case Numeric:
                return new org.eclipse.milo.opcua.stack.core.types.builtin.NodeId(ns,
                        Unsigned.uint(((Number) value).longValue()));
            case String:
                return new org.eclipse.milo.opcua.stack.core.types.builtin.NodeId(ns, (String) value);
            case Guid:
                return new org.eclipse.milo.opcua.stack.core.types.builtin.NodeId(ns, (java.util.UUID) value);
            default:
                return new org.eclipse.milo.opcua.stack.core.types.builtin.NodeId(ns,
                        org.eclipse.milo.opcua.stack.core.types.builtin.ByteString.of((byte[]) value));
        }
    }

    private static IdType idType(org.eclipse.milo.opcua.stack.core.types.enumerated.IdType type)
    {
        switch (type) {
            case Numeric:
                return IdType.Numeric;
            case String:
                return IdType.String;
            case Guid:
                return IdType.Guid;
            default:
                return IdType.Opaque;
        }
    }

    private static Object identifier(Object identifier)
    {
        if (identifier instanceof UInteger)
            return new UnsignedInteger(((UInteger) identifier).longValue());
        if (identifier instanceof org.eclipse.milo.opcua.stack.core.types.builtin.ByteString)
            return ((org.eclipse.milo.opcua.stack.core.types.builtin.ByteString) identifier).bytesOrEmpty();
        return identifier;
    }

    public static NodeId fromMilo(org.eclipse.milo.opcua.stack.core.types.builtin.NodeId nodeId)
    {
        return NodeId.get(idType(nodeId.getType()), nodeId.getNamespaceIndex().intValue(),
                identifier(nodeId.getIdentifier()));
    }

    public static ExpandedNodeId fromMilo(org.eclipse.milo.opcua.stack.core.types.builtin.ExpandedNodeId nodeId)
    {
        return new ExpandedNodeId(nodeId.getNamespaceUri(), nodeId.getNamespaceIndex().intValue(),
                idType(nodeId.getType()), identifier(nodeId.getIdentifier()));
    }

    public static QualifiedName fromMilo(org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName name)
    {
        return (name == null) ? null : new QualifiedName(name.getNamespaceIndex().intValue(), name.getName());
    }

    public static StatusCode fromMilo(org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode statusCode)
    {
        return (statusCode == null) ? StatusCode.GOOD : new StatusCode(statusCode.getValue());
    }

    private static DateTime fromMilo(org.eclipse.milo.opcua.stack.core.types.builtin.DateTime time)
    {
        return (time == null) ? null : new DateTime(time.getUtcTime());
    }

    public static DataValue fromMilo(org.eclipse.milo.opcua.stack.core.types.builtin.DataValue value)
    {
        return new DataValue(new Variant(fromMiloValue(value.getValue().getValue())), fromMilo(value.getStatusCode()),
                fromMilo(value.getSourceTime()), fromMilo(value.getServerTime()));
    }

    /**
     * A value, or array of values, of Milo as the stack types give it.
     */
    public static Object fromMiloValue(Object value)
    {
        if (value == null)
            return null;
        if (value instanceof Object[]) {
            Object[] values = (Object[]) value;
            Class<?> type = fromMiloType(value.getClass().getComponentType());
            Object result = Array.newInstance(type, values.length);
            for (int i = 0; i < values.length; i++)
                Array.set(result, i, fromMiloValue(values[i]));
            return result;
        }
        if (value instanceof UByte)
            return new UnsignedByte(((UByte) value).intValue());
        if (value instanceof UShort)
            return new UnsignedShort(((UShort) value).intValue());
        if (value instanceof UInteger)
            return new UnsignedInteger(((UInteger) value).longValue());
        if (value instanceof ULong)
            return new UnsignedLong(((ULong) value).toBigInteger());
        if (value instanceof org.eclipse.milo.opcua.stack.core.types.builtin.DateTime)
            return fromMilo((org.eclipse.milo.opcua.stack.core.types.builtin.DateTime) value);
        if (value instanceof org.eclipse.milo.opcua.stack.core.types.builtin.ByteString)
            return new ByteString(((org.eclipse.milo.opcua.stack.core.types.builtin.ByteString) value).bytesOrEmpty());
        if (value instanceof org.eclipse.milo.opcua.stack.core.types.builtin.NodeId)
            return fromMilo((org.eclipse.milo.opcua.stack.core.types.builtin.NodeId) value);
        if (value instanceof org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName)
            return fromMilo((org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName) value);
        if (value instanceof org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText) {
            org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText text =
                    (org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText) value;
            return new LocalizedText(text.getText(), text.getLocale() == null ? null : Locale.forLanguageTag(text.getLocale()));
        }
        if (value instanceof org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode)
            return fromMilo((org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode) value);
        return value;
    }

    private static Class<?> fromMiloType(Class<?> type)
    {
        if (type == UByte.class)
            return UnsignedByte.class;
        if (type == UShort.class)
            return UnsignedShort.class;
        if (type == UInteger.class)
            return UnsignedInteger.class;
        if (type == ULong.class)
            return UnsignedLong.class;
        if (type == org.eclipse.milo.opcua.stack.core.types.builtin.DateTime.class)
            return DateTime.class;
        if (type == org.eclipse.milo.opcua.stack.core.types.builtin.ByteString.class)
            return ByteString.class;
        if (type == org.eclipse.milo.opcua.stack.core.types.builtin.NodeId.class)
            return NodeId.class;
        if (type == org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName.class)
            return QualifiedName.class;
        if (type == org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText.class)
            return LocalizedText.class;
        if (type == org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode.class)
            return StatusCode.class;
        return type;
    }

    /**
     * A value of the stack types, or an array of them, as Milo takes it; byte[] is a ByteString.
     */
    public static Object toMiloValue(Object value)
    {
        if (value == null)
            return null;
        if (value instanceof byte[])
            return org.eclipse.milo.opcua.stack.core.types.builtin.ByteString.of((byte[]) value);
        if (value instanceof Object[]) {
            Object[] values = (Object[]) value;
            Class<?> type = values.length > 0 && values[0] != null ? toMiloValue(values[0]).getClass()
                    : value.getClass().getComponentType();
            Object result = Array.newInstance(type, values.length);
            for (int i = 0; i < values.length; i++)
                Array.set(result, i, toMiloValue(values[i]));
            return result;
        }
        if (value instanceof UnsignedByte)
            return Unsigned.ubyte(((UnsignedByte) value).intValue());
        if (value instanceof UnsignedShort)
            return Unsigned.ushort(((UnsignedShort) value).intValue());
        if (value instanceof UnsignedInteger)
            return Unsigned.uint(((UnsignedInteger) value).longValue());
        if (value instanceof UnsignedLong)
            return Unsigned.ulong(((UnsignedLong) value).bigIntegerValue());
        if (value instanceof DateTime)
            return new org.eclipse.milo.opcua.stack.core.types.builtin.DateTime(((DateTime) value).getValue());
        if (value instanceof ByteString)
            return org.eclipse.milo.opcua.stack.core.types.builtin.ByteString.of(((ByteString) value).getValue());
        if (value instanceof NodeId)
            return toMilo((NodeId) value);
        if (value instanceof QualifiedName)
            return new org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName(
                    ((QualifiedName) value).getNamespaceIndex(), ((QualifiedName) value).getName());
        if (value instanceof LocalizedText) {
            LocalizedText text = (LocalizedText) value;
            return new org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText(
                    text.getLocale() == null ? null : text.getLocale().toLanguageTag(), text.getText());
        }
        return value;
    }

    public static org.eclipse.milo.opcua.stack.core.types.builtin.Variant toMilo(Variant variant)
    {
        return new org.eclipse.milo.opcua.stack.core.types.builtin.Variant(toMiloValue(variant.getValue()));
    }

    /**
     * The value to write: a DataValue or Variant gives its value, any other object is the value.
     */
    public static org.eclipse.milo.opcua.stack.core.types.builtin.DataValue toMiloWriteValue(Object value)
    {
        if (value instanceof DataValue)
            value = ((DataValue) value).getValue();
        if (value instanceof Variant)
            value = ((Variant) value).getValue();
        return org.eclipse.milo.opcua.stack.core.types.builtin.DataValue.valueOnly(
                new org.eclipse.milo.opcua.stack.core.types.builtin.Variant(toMiloValue(value)));
    }

    /**
     * Waits for the result of a Milo request; a failure becomes a ServiceException with the
     * status of the server.
     */
    static <T> T get(Future<T> future, String what) throws ServiceException
    {
        try {
            return future.get();
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServiceException(what + " interrupted", e);
        }
        catch (ExecutionException e) {
            Throwable cause = e.getCause();
            String status = UaException.extractStatusCode(cause).map(Object::toString).orElse("");
            throw new ServiceException(what + " failed: " + cause.getMessage() + " " + status, cause);
        }
    }
}
