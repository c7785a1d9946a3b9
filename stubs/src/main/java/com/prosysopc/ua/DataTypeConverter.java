/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class DataTypeConverter (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua;

import java.time.Instant;
import java.util.UUID;

import org.eclipse.milo.opcua.stack.core.BuiltinDataType;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.UnsignedByte;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.UnsignedLong;
import org.opcfoundation.ua.builtintypes.UnsignedShort;
import org.opcfoundation.ua.builtintypes.Variant;

import com.prosysopc.ua.client.MiloBridge;
import com.prosysopc.ua.nodes.UaDataType;

/**
 * Converts text to values of a data type of the server.
 */
public class DataTypeConverter
{
    /**
     * Parses the text as a value of the built-in type the data type stands for. Types that are
     * not built-in, and built-in types without a text form here, give IllegalArgumentException.
     */
    public Variant parseVariant(String text, UaDataType dataType)
    {
        BuiltinDataType builtin = BuiltinDataType.fromNodeId(MiloBridge.toMilo(dataType.getNodeId()));
        if (builtin == null)
            throw new IllegalArgumentException("Data type " + dataType.getNodeId() + " is not a built-in type");
        switch (builtin) {
            case Boolean:
                return new Variant(Boolean.valueOf(text.trim()));
            case SByte:
                return new Variant(Byte.valueOf(text.trim()));
            case Byte:
                return new Variant(new UnsignedByte(Integer.parseInt(text.trim())));
            case Int16:
                return new Variant(Short.valueOf(text.trim()));
            case UInt16:
                return new Variant(new UnsignedShort(Integer.parseInt(text.trim())));
            case Int32:
                return new Variant(Integer.valueOf(text.trim()));
            case UInt32:
                return new Variant(new UnsignedInteger(Long.parseLong(text.trim())));
            case Int64:
                return new Variant(Long.valueOf(text.trim()));
            case UInt64:
                return new Variant(new UnsignedLong(text.trim()));
            case Float:
                return new Variant(Float.valueOf(text.trim()));
            case Double:
                return new Variant(Double.valueOf(text.trim()));
            case String:
                return new Variant(text);
            case DateTime:
                return new Variant(new DateTime(new org.eclipse.milo.opcua.stack.core.types.builtin.DateTime(
                        Instant.parse(text.trim())).getUtcTime()));
            case Guid:
                return new Variant(UUID.fromString(text.trim()));
            default:
                throw new IllegalArgumentException("No text form for data type " + builtin);
        }
    }
}
