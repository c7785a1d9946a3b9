/*
 * Unpacks one byte into eight booleans and packs them back, using the S7 helper's bit getter and
 * setter; array element i is bit number i. The helper's checked InvalidParameterException is
 * rethrown as a RuntimeException.
 */
package de.melletor.services.plc.converter.siemens;

import Moka7.InvalidParameterException;
import Moka7.S7;

import de.melletor.services.plc.converter.BaseConverter;

public class BitArrayConverter extends BaseConverter<boolean[]>
{

    @Override
    public boolean[] getValue(byte[] data)
    {
        // The result always has 8 flags, taken only from data[0].
        boolean[] b = new boolean[8];
        b[0] = getValue(data[0],0);
        b[1] = getValue(data[0],1);
        b[2] = getValue(data[0],2);
        b[3] = getValue(data[0],3);
        b[4] = getValue(data[0],4);
        b[5] = getValue(data[0],5);
        b[6] = getValue(data[0],6);
        b[7] = getValue(data[0],7);
        return b;
    }

    @Override
    public byte[] getBytes(boolean[] values)
    {
        byte[] bytes = new byte[getByteCount()];
        int i=0;
        // Each flag is encoded into its own one-byte image and ORed into the result, so set bits
        // add up; a false flag adds nothing.
        for(Boolean value: values)
            bytes[0] |= getBytes(value, i++)[0];
        return bytes;
    }

    @Override
    public String toString(boolean[] bitArray)
    {
        // A null array gives the text "null" instead of throwing.
        if(bitArray == null)
            return "null";
        // Element 0 comes first, so {true,false,false,false,false,false,false,false} gives
        // "10000000".
        String s = bitArray[0]?"1":"0";
        s+= bitArray[1]?"1":"0";
        s+= bitArray[2]?"1":"0";
        s+= bitArray[3]?"1":"0";
        s+= bitArray[4]?"1":"0";
        s+= bitArray[5]?"1":"0";
        s+= bitArray[6]?"1":"0";
        s+= bitArray[7]?"1":"0";
        return s;
    }

    /**
     * Reads a single bit from one byte; getValue calls this once for each of the eight flags.
     */
    public Boolean getValue(byte data, int bitNo) {
        try {
            return S7.GetBitAt(data, bitNo);
        } catch (InvalidParameterException e) {
            throw new RuntimeException(e);
        }
    }

    public byte[] getBytes(Boolean value, int bitNo) {
        // Starts from a zero byte, so the image has at most the one chosen bit set.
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
