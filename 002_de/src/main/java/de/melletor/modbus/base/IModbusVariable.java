package de.melletor.modbus.base;

import com.obdavan.fieldtalk.IMbusMasterReadWrite;

import de.melletor.modbus.exceptions.InvalidConfigurationException;

import java.io.IOException;

/**
 * One Modbus variable holding an array of T values.
 */
public interface IModbusVariable< T >  {
    /**
     *
     * @return true if readable
     */
    public boolean isReadable();

    /**
     *
     * @return true if variable is writeable
     */
    public boolean isWriteable();

    /**
     *
     * @return element count of array
     */
    public int getArrayLength();

    /**
     *
     * @return variable name
     */
    public String getName();

    /**
     *
     * @return timestamp of the last value update
     */
    public long getTimeStamp();

    /**
     *
     * @return true if the current values are valid
     */
    public boolean getValueValid();

    /**
     *
     * @return all array elements comma seperated
     */
    public String getStringValues();

    /**
     *
     * @return array of current values
     */
    public T getValues();

    /**
     * Reads from the device into this variable's values. Callers check isReadable first.
     */
    public void readValues(IMbusMasterReadWrite protocol) throws IOException, InvalidConfigurationException;

    /**
     * Sends the current values to the device. Callers check isWriteable first.
     */
    public void writeValues(IMbusMasterReadWrite protocol) throws IOException, InvalidConfigurationException;
}
