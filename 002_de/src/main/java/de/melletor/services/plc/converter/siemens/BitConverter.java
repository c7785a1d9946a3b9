package de.melletor.services.plc.converter.siemens;

import Moka7.InvalidParameterException;
import Moka7.S7;

import de.melletor.services.plc.converter.BaseConverter;

/**
 * Class to encapsulate the S7 bit format when accessed directly
 * Note: Take also a look at the bit array converter if you read and write multiple bits
 */
public class BitConverter extends BaseConverter<Boolean>
{
    int _bitNo;

    public BitConverter(int bitNo) {
        _bitNo = bitNo;
    }

    @Override
    public Boolean getValue(byte[] data) {
        return getValue(data, _bitNo);
    }

    @Override
    public byte[] getBytes(Boolean value) {
        throw new RuntimeException("Bit operation not supported");
    }

    /**
     * The bitNo argument is used instead of the constructor's _bitNo, and only data[0] is
     * examined.
     */
    public Boolean getValue(byte[] data, int bitNo) {
        try {
            return S7.GetBitAt(data[0], bitNo);
        } catch (InvalidParameterException e) {
            throw new RuntimeException(e);
        }
    }

    public String toString(Boolean bit)
    {
        return bit?"1":"0";
    }

    /**
     * The result has only bitNo set or cleared, and all other bits are zero. It replaces the whole
     * byte.
     */
    public byte[] getBytes(Boolean value, int bitNo) {
        byte[] bytes = new byte[getByteCount()];
        try {
            S7.SetBitAt(bytes, bitNo, value);
            return bytes;
        } catch (InvalidParameterException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getByteCount()
    {
        return 1;
    }
}
