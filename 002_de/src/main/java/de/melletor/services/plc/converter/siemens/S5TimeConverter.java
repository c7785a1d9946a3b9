/*
 * Converts a 2-byte S5TIME field to and from a millisecond count through the S7 helper. The
 * helper's checked InvalidParameterException is rethrown as a RuntimeException.
 */
package de.melletor.services.plc.converter.siemens;

import Moka7.InvalidParameterException;
import Moka7.S7;

import de.melletor.services.plc.converter.BaseConverter;

public class S5TimeConverter
    extends BaseConverter<Integer>
{

    @Override
    public Integer getValue(byte[] data)
    {
        // The result is in milliseconds, the same unit that toString adds to its text.
        return S7.GetS5TimeMsAt(data, 0);
    }

    @Override
    public byte[] getBytes(Integer value)
    {
        byte[] bytes = new byte[getByteCount()];
        try {
            // A value the helper rejects comes out of this method as a RuntimeException.
            S7.SetS5TimeAt(bytes, 0, value);
            return bytes;
        } catch (InvalidParameterException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString(Integer value)
    {
        return value+"ms";
    }

    @Override
    public int getByteCount()
    {
        // The field is 2 bytes, matching the helper's read and write at offset 0.
        return 2;
    }
}
