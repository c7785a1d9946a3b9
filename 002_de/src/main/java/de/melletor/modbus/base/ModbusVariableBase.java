/*
 * Holds the state every Modbus variable shares: name, type, element count, the current values
 * array, timestamp, validity and read/write flags. Subclasses pass in a pre-sized values array,
 * replace it through setValues, and set the timestamp and validity after each transfer. Until then
 * the timestamp is 0 and the values count as not valid.
 */
package de.melletor.modbus.base;

import de.melletor.modbus.config.AbstractVariableConfiguration;
import de.melletor.modbus.config.DataType;
import de.melletor.modbus.exceptions.InvalidArraySizeException;

import java.lang.reflect.Array;

public abstract class ModbusVariableBase<T> implements IModbusVariable<T>{
    private T _values = null;
    private final String _name;
    private final int _arrayLength;
    private final DataType _modbusType;
    private long _timeStamp;
    private boolean _valueValid;
    private final boolean _readable;
    private final boolean _writeable;

    public ModbusVariableBase(AbstractVariableConfiguration varConf, int maxArraySize, boolean readable, boolean writeable, T values)
            throws InvalidArraySizeException {
        // Rejects configurations larger than the subclass limit, for example size 200 against a
        // maximum of 125.
        if (varConf.getArraySize() > maxArraySize) {
            throw new InvalidArraySizeException("Can not instantiate modbus type " +
                    varConf.getName() + " array size exceeds limit of " + maxArraySize);
        }
        // values must be an array, and Array.getLength throws IllegalArgumentException for a
        // non-array. Its length has to equal the configured size, so a subclass allocates exactly
        // getArraySize() elements.
        int arraySize = Array.getLength(values);
        if (varConf.getArraySize() != arraySize) {
            throw new InvalidArraySizeException("Array size of mobus variable (" +
                    varConf.getArraySize() + ") is not equal to argument array (" + arraySize +")");
        }
        this._modbusType = varConf.getModbusType();
        this._values = values;
        this._name = varConf.getName();
        this._arrayLength = varConf.getArraySize();
        this._timeStamp = 0;
        this._valueValid = false;
        this._readable = readable;
        this._writeable = writeable;
    }

    public boolean isReadable() {
        return this._readable;
    }

    public boolean isWriteable() {
        return this._writeable;
    }

    public int getArrayLength() {
        return this._arrayLength;
    }

    protected DataType getModbusType() {
        return this._modbusType;
    }

    public String getName() {
        return this._name;
    }

    public long getTimeStamp() {
        return this._timeStamp;
    }

    protected void setTimeStamp(long lValue) {
        this._timeStamp = lValue;
    }
    
    public boolean getValueValid() {
        return _valueValid;
    }

    protected void setValueValid(boolean valueValid) {
        this._valueValid = valueValid;
    }

    public T getValues() {
        return this._values;
    }

    protected void setValues(T values) {
        this._values = values;
    }

    public abstract String getStringValues();
}
