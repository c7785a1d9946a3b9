/*
 * Converts a fixed number of values to and from one block of bytes by passing each element to a
 * single shared element converter. Decoding cuts the input into back-to-back chunks, each the
 * element converter's byte count, and decodes them in order. Encoding encodes each value and packs
 * the results one after another. The block size is the element count times the element size.
 */
package de.melletor.services.plc.converter;

import de.melletor.services.plc.DataConverter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ArrayConverter<T, ELEMENT extends DataConverter<T>>
    extends BaseConverter<List<T>>
{
    private final int _elementCount;
    private final ELEMENT _elementConverter;



    public ArrayConverter(int elementCount, ELEMENT elementConverter)
    {
        _elementCount = elementCount;
        _elementConverter = elementConverter;
    }


    protected int getElementCount()
    {
        return _elementCount;
    }

    public ELEMENT getElementConverter()
    {
        return _elementConverter;
    }

    @Override
    public List<T> getValue(byte[] data)
    {
        List<T> values = new ArrayList<>();
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // One scratch array is refilled for every element, so each decoded value must not rely on
        // this array staying unchanged.
        byte[] elementBytes = new byte[getElementConverter().getByteCount()];
        for(int i=0; i<getElementCount(); i++)
        {
            // Each get moves the buffer forward by one element, so the elements are read in order;
            // an input shorter than getByteCount throws BufferUnderflowException.
            buffer.get(elementBytes,0,elementBytes.length);
            values.add(getElementConverter().getValue(elementBytes));
        }
        return values;
    }

    @Override
    public byte[] getBytes(List<T> values)
    {
        ByteBuffer buffer = ByteBuffer.allocate(getByteCount());
        for(T value: values)
        {
            byte[] data = getElementConverter().getBytes(value);
            buffer.put(data);
        }
        return buffer.array();
    }

    @Override
    public int getByteCount()
    {
        // Example: 3 elements of a 4-byte converter give a 12-byte block.
        return getElementCount() * getElementConverter().getByteCount();
    }

}
