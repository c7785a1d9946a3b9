/*
 * Creates items in two ways. The first is from plain values, where the item type for a name comes
 * from configuration with a fallback default. The second is by decoding a byte buffer. Value
 * overloads funnel into the long[] or double[] factory, which chooses the concrete class and
 * converts the array to the element type that class takes; the String factory parses the text
 * first. Decoding reads a header byte that gives the type and the number of length bytes, then
 * builds the item from the following bytes, recursing into lists.
 */
package de.melletor.zsecs.composite;

import de.melletor.util.PropertyHelper;
import de.melletor.zsecs.SecsException;
import de.melletor.zsecs.sml.SecsItemType;
import de.melletor.zsecs.util.Arrays;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class SecsDataItem
{
    /**
     * Factory for SEMI Datatypes. Example: CEID or RPTID in U4 instead of U2, VID
     * in U4. The data type is determined via Properties.
     *
     * @param dataItemName
     * @param defaultType in case no property override is available
     * @return the configured type or defaultType
     */
    public static SecsItemType getDataType(ItemName dataItemName, SecsItemType defaultType)
    {
        // Uses the constant's name, so CEID looks up the key Secs.DataType.CEID.
        return getDataType(dataItemName.name(), defaultType);
    }

    /** Can be used to retrieve the datatype. with a dynamic ItemName */
    public static SecsItemType getDataType(String dataItemName, SecsItemType defaultType)
    {
        String property = PropertyHelper.getProperty("Secs.DataType." + dataItemName);
        if (property != null)
        {
            // The property must hold a SecsItemType constant name exactly; other text makes
            // valueOf throw IllegalArgumentException.
            return SecsItemType.valueOf(property);
        }
        return defaultType;
    }

    /**
     * Attempts to create the value for provided dataItemName based on the the SML
     * Property.
     *
     * @see #getDataType(de.melletor.zsecs.composite.SecsDataItem.ItemName, de.melletor.zsecs.sml.SecsItemType)
     *
     * @param dataItemName
     * @param value to use
     * @return dataItem based on property. defaults to {@link SecsU4Item}
     */
    public static SecsComponent<?> createDataItem(ItemName dataItemName, Number value)
    {
        // Falls back to U4 when no property sets the type.
        return createDataItem(dataItemName, SecsItemType.U4, value);
    }

    public static SecsComponent<?> createDataItem(ItemName dataItemName, SecsItemType defaultType,
            Number value)
    {
        return createDataItem(getDataType(dataItemName, defaultType), value);
    }

    private static SecsComponent<?> createDataItem(SecsItemType dataType, Number value)
    {
        // Floating-point values keep their fractions by taking the double[] path. Any other Number
        // goes through longValue, e.g. Integer 7 becomes long[] {7}.
        if (value instanceof Double || value instanceof Float || value instanceof BigDecimal)
        {
            return createDataItem(dataType, new double[] { value.doubleValue() });
        }
        return createDataItem(dataType, new long[] { value.longValue() });
    }

    public static SecsComponent<?> createDataItem(ItemName dataItemName, String dataItemValue)
    {
        // Falls back to A when no property sets the type.
        return createDataItem(dataItemName, SecsItemType.A, dataItemValue);
    }

    public static SecsComponent<?> createDataItem(ItemName dataItemName, long... itemValues)
    {
        // Falls back to U4 when no property sets the type.
        return createDataItem(dataItemName, SecsItemType.U4, itemValues);
    }

    public static SecsComponent<?> createDataItem(ItemName dataItemName, SecsItemType defaultType, long... itemValues)
    {
        return createDataItem(getDataType(dataItemName, defaultType), itemValues);
    }

    public static SecsComponent<?> createDataItem(ItemName dataItemName, SecsItemType defaultType,
            String dataItemValue)
    {
        return createDataItem(getDataType(dataItemName, defaultType), dataItemValue);
    }

    public static SecsComponent<?> createDataItem(SecsItemType dataType, String dataItemValue)
    {
        SecsComponent<?> dataItem = null;

        switch (dataType)
        {
            case B :
            case U1 :
            case U2 :
            case U4 :
            case U8 :
            case I1 :
            case I2 :
            case I4 :
            case I8 :
                // Long.parseLong returns a primitive, which is boxed and routed through the
                // private Number overload and then on to the long[] factory. Non-numeric text
                // throws NumberFormatException.
                dataItem = createDataItem(dataType, Long.parseLong(dataItemValue));
                break;
            case F4 :
            case F8 :
                // The parsed double is boxed and sent through the Number overload to the double[]
                // factory, so "1.5" with F4 becomes a one-value F4 item.
                dataItem = createDataItem(dataType, Double.parseDouble(dataItemValue));
                break;
            case A :
                dataItem = new SecsAsciiItem(dataItemValue);
                break;
            default :
                // Types such as BOOLEAN, L and J have no String conversion and end here.
                throw new RuntimeException("Creation of '" + dataType + "' from 'String' is not supported");
        }
        return dataItem;
    }

    public static SecsComponent<?> createDataItem(SecsItemType dataType, double... values)
    {
        SecsComponent<?> dataItem = null;

        if (dataType == SecsItemType.F4)
        {
            // F4 and F8 keep fractions; every other type is routed through the long[] factory
            // after conversion.
            dataItem = new SecsF4Item(Arrays.convertToFloatArray(values));
        }
        else if (dataType == SecsItemType.F8)
        {
            dataItem = new SecsF8Item(values);
        }
        else
        {
            long[] ints = Arrays.convertToLongArray(values);

            // Goes through the integer switch below, so A, B and the integer types are reachable
            // from doubles too.
            dataItem = createDataItem(dataType, ints);
        }

        return dataItem;
    }


    public static SecsComponent<?> createDataItem(SecsItemType dataType, long... values)
    {
        SecsComponent<?> dataItem = null;

        switch (dataType)
        {
            case A :
                // Only the first value is used, e.g. {42} gives "42"; an empty array throws
                // ArrayIndexOutOfBoundsException.
                dataItem = new SecsAsciiItem(String.valueOf(values[0]));
                break;
            case F4 :
                dataItem = new SecsF4Item(Arrays.convertToFloatArray(values));
                break;
            case F8 :
                dataItem = new SecsF8Item(Arrays.convertToDoubleArray(values));
                break;
            case B :
                dataItem = new SecsBinary(Arrays.convertToByteArray(values));
                break;
            case U8 :
                dataItem = new SecsU8Item(values);
                break;
            case I8 :
                dataItem = new SecsI8Item(values);
                break;
            case U4 :
                dataItem = new SecsU4Item(values);
                break;
            case I4 :
                // Each integer type gets the array converted to the element type its constructor
                // takes, e.g. an int[] for I4 and U2, a short[] for I2 and U1.
                dataItem = new SecsI4Item(Arrays.convertToIntArray(values));
                break;
            case U2 :
                dataItem = new SecsU2Item(Arrays.convertToIntArray(values));
                break;
            case I2 :
                dataItem = new SecsI2Item(Arrays.convertToShortArray(values));
                break;
            case U1 :
                dataItem = new SecsU1Item(Arrays.convertToShortArray(values));
                break;
            case I1 :
                dataItem = new SecsI1Item(Arrays.convertToByteArray(values));
                break;
            default :
                // BOOLEAN, L, J and any other unlisted type cannot be built from numbers.
                throw new RuntimeException("Creation of '" + dataType + "' from 'long' is not supported");
        }

        return dataItem;
    }

    /** Creates the Item. Input Buffer position is moved */
    public static SecsComponent<?> createDataItem(ByteBuffer byteBuffer, Charset charset) throws SecsException
    {
        // check buffer for enough data
        int minData = 1; // at least the header byte is needed
        // An empty buffer gives null rather than an exception.
        if (byteBuffer.remaining() < minData)
        {
            return null;
        }

        // mark the buffer and read the header
        byteBuffer.mark();
        byte header = byteBuffer.get();

        // determine item type
        byte type = (byte) (((header & 0xFF) >> 2));

        // The mark and reset put the header byte back so the next overload can read it again for
        // the length size. The upper six bits select the type; the & 0xFF keeps high headers
        // unsigned, e.g. 0x91 gives 0x24, not a negative value.
        byteBuffer.reset();

        return createDataItem(SecsItemType.valueOf(type), byteBuffer, charset);
    }

    public static SecsComponent<?> createDataItem(SecsItemType type, ByteBuffer byteBuffer, Charset charset) throws SecsException
    {
        SecsComponent<?> dataItem = null;

        // Read length
        byte header = byteBuffer.get();
        // The low two bits give how many length bytes follow, from 0 to 3.
        byte noOfLength = (byte) (header & (byte) 0x3);
        int itemLength = 0;

        for (int i = 0; i < noOfLength; i++)
        {
            // Length bytes are big-endian: two bytes 0x01 0x2C give (1 << 8) + 0x2C = 300.
            itemLength += (((byteBuffer.get() & 0xFF) << (8 * ((noOfLength - 1) - i))));
        }

        // A list's length counts children, not bytes, so it is not checked against the remaining
        // data. For other types this check stops a short buffer before any constructor reads from
        // it.
        if (type != SecsItemType.L && itemLength > byteBuffer.remaining())
        {
            throw new SecsException("Item length " + itemLength + " exceeds available data " + byteBuffer.remaining());
        }

        // create data item according to type
        switch (type)
        {
            case A :
                byte[] values = new byte[itemLength];
                byteBuffer.get(values);
                // Decodes exactly itemLength bytes with the given charset, so the char count can
                // differ from the byte count.
                dataItem = new SecsAsciiItem(new String(values, charset));
                break;
            case B :
                dataItem = new SecsBinary(byteBuffer, itemLength);
                break;
            case BOOLEAN :
                // itemLength serves as the flag count because each flag is one byte.
                dataItem = new SecsBoolean(byteBuffer, itemLength);
                break;
            case U1 :
                // Numeric items receive the byte count, not the value count.
                dataItem = new SecsU1Item(byteBuffer, itemLength);
                break;
            case U2 :
                dataItem = new SecsU2Item(byteBuffer, itemLength);
                break;
            case U4 :
                dataItem = new SecsU4Item(byteBuffer, itemLength);
                break;
            case U8 :
                dataItem = new SecsU8Item(byteBuffer, itemLength);
                break;
            case I1 :
                dataItem = new SecsI1Item(byteBuffer, itemLength);
                break;
            case I2 :
                dataItem = new SecsI2Item(byteBuffer, itemLength);
                break;
            case I4 :
                dataItem = new SecsI4Item(byteBuffer, itemLength);
                break;
            case I8 :
                dataItem = new SecsI8Item(byteBuffer, itemLength);
                break;
            case F4 :
                dataItem = new SecsF4Item(byteBuffer, itemLength);
                break;
            case F8 :
                dataItem = new SecsF8Item(byteBuffer, itemLength);
                break;
            case L :
                SecsComposite composite = new SecsComposite();

                int count = itemLength;
                // Each child is decoded recursively and consumes its own header and content. If
                // the buffer runs out first, the list keeps only the children read so far.
                while (byteBuffer.hasRemaining() && count > 0)
                {
                    SecsComponent<?> childItem = createDataItem(byteBuffer, charset);
                    composite.add(childItem);
                    count--;
                }

                dataItem = composite;
                break;
            case J :
                throw new SecsException("Unsupported type");
            default :
                throw new SecsException("Invalid type");
        }

        return dataItem;
    }

    public enum ItemName
    {
        /**
         * Constant names are used verbatim as property key suffixes by getDataType.
         */
        ALID, ATTRID, DATAID, CEID, CPNAME, DSID, ERRCODE, OBJID, OBJTYPE, OPID, PTN, RCMD, REPGSZ, RPTID, SMPLN,
        TRID, TOTSMP, VID
    }
}
