/*
 * Stand-in for the TIBCO Rendezvous Java API (not to be had): a message of the loopback message bus in
 * this package, an ordered list of typed fields with a send and a reply subject. Called members only.
 */
package com.tibco.tibrv;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TibrvMsg
{
    public static final short MSG = 1;

    public static final short DATETIME = 3;

    public static final short OPAQUE = 7;

    public static final short STRING = 8;

    public static final short BOOL = 9;

    public static final short I8 = 14;

    public static final short U16 = 17;

    public static final short I16 = 16;

    public static final short I32 = 18;

    public static final short I64 = 20;

    public static final short F32 = 24;

    public static final short F64 = 25;

    public static final short I8ARRAY = 34;

    public static final short I16ARRAY = 36;

    public static final short I32ARRAY = 38;

    public static final short I64ARRAY = 40;

    public static final short F32ARRAY = 44;

    public static final short F64ARRAY = 45;

    public static final short XML = 47;

    private final List<TibrvMsgField> _fields = new ArrayList<TibrvMsgField>();

    private String _sendSubject;

    private String _replySubject;

    public TibrvMsg()
    {
    }

    /**
     * Copy as delivered to a listener: the field list is copied, the values are shared.
     */
    TibrvMsg(TibrvMsg msg)
    {
        _fields.addAll(msg._fields);
        _sendSubject = msg._sendSubject;
        _replySubject = msg._replySubject;
    }

    public void add(String name, Object data) throws TibrvException
    {
        add(name, data, typeOf(data));
    }

    public void add(String name, Object data, short type) throws TibrvException
    {
        if (data == null) {
            throw new TibrvException("Null data for field '" + name + "'");
        }
        if (data instanceof Date) {
            data = new TibrvDate((Date) data);
        }
        _fields.add(new TibrvMsgField(name, data, type));
    }

    /**
     * Replaces the value of the first field of this name, or adds the field.
     */
    public void update(String name, Object data) throws TibrvException
    {
        for (int index = 0; index < _fields.size(); index++) {
            if (_fields.get(index).name.equals(name)) {
                _fields.set(index, new TibrvMsgField(name, data, typeOf(data)));
                return;
            }
        }
        add(name, data);
    }

    public Object get(String name) throws TibrvException
    {
        TibrvMsgField field = getField(name);
        return field == null ? null : field.data;
    }

    public TibrvMsgField getField(String name) throws TibrvException
    {
        for (TibrvMsgField field : _fields) {
            if (field.name.equals(name)) {
                return field;
            }
        }
        return null;
    }

    public TibrvMsgField getFieldByIndex(int index) throws TibrvException
    {
        if (index < 0 || index >= _fields.size()) {
            throw new TibrvException("Field index out of range: " + index);
        }
        return _fields.get(index);
    }

    public int getNumFields()
    {
        return _fields.size();
    }

    public String getSendSubject()
    {
        return _sendSubject;
    }

    public void setSendSubject(String subject) throws TibrvException
    {
        // Rendezvous throws TibrvException here for a malformed or wildcard send subject, but this
        // stub stores any value unchecked and only refuses a bad subject when TibrvTransport.send
        // receives it.
        _sendSubject = subject;
    }

    public String getReplySubject()
    {
        return _replySubject;
    }

    public void setReplySubject(String subject) throws TibrvException
    {
        // The reply subject is stored unchecked as well, whereas Rendezvous validates it here.
        _replySubject = subject;
    }

    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder("{");
        for (TibrvMsgField field : _fields) {
            Object data = field.data;
            text.append(field.name).append('=');
            text.append(data instanceof byte[] ? "[" + ((byte[]) data).length + " bytes]" : String.valueOf(data)).append(' ');
        }
        return text.append("}").toString();
    }

    private static short typeOf(Object data) throws TibrvException
    {
        if (data instanceof TibrvMsg) return MSG;
        if (data instanceof TibrvDate || data instanceof Date) return DATETIME;
        if (data instanceof byte[]) return OPAQUE;
        if (data instanceof String) return STRING;
        if (data instanceof Boolean) return BOOL;
        if (data instanceof Byte) return I8;
        if (data instanceof Character) return U16;
        if (data instanceof Short) return I16;
        if (data instanceof Integer) return I32;
        if (data instanceof Long) return I64;
        if (data instanceof Float) return F32;
        if (data instanceof Double) return F64;
        if (data instanceof short[]) return I16ARRAY;
        if (data instanceof int[]) return I32ARRAY;
        if (data instanceof long[]) return I64ARRAY;
        if (data instanceof float[]) return F32ARRAY;
        if (data instanceof double[]) return F64ARRAY;
        if (data instanceof TibrvXml) return XML;
        throw new TibrvException("Unsupported field data type: " + (data == null ? "null" : data.getClass().getName()));
    }
}
