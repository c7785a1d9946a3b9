/*
 * Converts an 8-byte S7 date-and-time field to and from a Calendar through the S7 helper's date
 * functions, always starting at offset 0.
 */
package de.melletor.services.plc.converter.siemens;

import Moka7.S7;

import de.melletor.services.plc.converter.BaseConverter;

import java.util.Calendar;

public class DateAndTimeConverter
    extends BaseConverter<Calendar>
{

    @Override
    public Calendar getValue(byte[] data)
    {
        return S7.GetDateAt(data, 0);
    }

    @Override
    public byte[] getBytes(Calendar value)
    {
        // The helper writes into a zeroed array of exactly getByteCount bytes.
        byte[] bytes = new byte[getByteCount()];
        S7.SetDateAt(bytes, 0, value);
        return bytes;
    }

    @Override
    public String toString(Calendar value)
    {
        // Shows the Date text from getTime, which Date renders in the JVM's default time zone.
        return ""+value.getTime();
    }

    @Override
    public int getByteCount()
    {
        return 8;
    }
}
