/*
 * Converts a ZSecsMsg into line-based text: first the ST, FU and WB header lines, then an optional
 * transaction code line, then the data tree. toString drives the output and hands the data root to
 * appendModelElement. That method picks an appendElement overload by runtime type, and the list
 * overloads call back into it for each child with a larger indent. Every element begins with
 * nextLineSpace, so each item gets its own line, prefixed by incr spaces. Type tokens come from
 * getDataType, which uses the text after the first colon of the model's identifier or falls back
 * to a default for each type.
 */
package de.melletor.services.secs.msg;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZBooleanArray;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZChar;
import de.melletor.ZTypes.ZCharArray;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZDoubleArray;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZFloatArray;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZIntegerArray;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZLongArray;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZShortArray;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZStringArray;

import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.LogFactoryImpl;

/**
 * transforms a ZSecsMsg in the string representation used by MSG files.
 */
public class ZSecsMsgWrapper {

    //types
    private static final String PIPESTRING_LIST = "LI";
    /**
     * Default token for ZString, ZChar and ZCharArray values, which are written in double quotes
     * or brackets.
     */
    private static final String PIPESTRING_ASCII = "A";
    /**
     * Any type token that starts with "B" makes ZInteger, ZLong, ZShort, ZByte and ZByteArray
     * values print in hex. This includes tokens such as BOOL or BOOLEAN if an identifier carries
     * them.
     */
    private static final String PIPESTRING_BINARY = "B";
    /**
     * Default token for ZBoolean and ZBooleanArray, and the token that SMLSTRING_BOOLEAN is
     * rewritten to.
     */
    private static final String PIPESTRING_BOOL = "BOOL";
    private static final String PIPESTRING_U1 = "U1";
    private static final String PIPESTRING_U2 = "U2";
    /**
     * Default token for ZLong and ZLongArray values.
     */
    private static final String PIPESTRING_U8 = "U8";
    private static final String PIPESTRING_U4 = "U4";
    private static final String PIPESTRING_F4 = "F4";
    private static final String PIPESTRING_F8 = "F8";

    /**
     * Identifier suffix that the boolean overloads replace with PIPESTRING_BOOL; any other suffix
     * is kept as it is.
     */
    private static final String SMLSTRING_BOOLEAN = "BOOLEAN";

    // message
    private ZSecsMsg _secsMsg;
    /**
     * When true, each list level indents its children by INDENT_VALUE spaces. Once toPipeString
     * sets it to false, it stays false for this instance.
     */
    private boolean _indentSubElements = true;
    /**
     * Spaces added per nesting level, e.g. a list inside a list puts its children 4 spaces in.
     */
    public static final int INDENT_VALUE = 2;

    /**
     * Receives an error for a ZStringArray or an unknown type; that element is then left out and
     * formatting goes on.
     */
    private static Log _log = LogFactoryImpl.getLog(ZSecsMsgWrapper.class);
    //map for switching sml types to pipe syntax
    private static Hashtable _smlMapping = new Hashtable();

    static {
        // Only entry: an identifier suffix of "L" becomes "LI", and every other suffix passes
        // through getDataType unchanged.
        _smlMapping.put("L", PIPESTRING_LIST);
    }

    /**
     * Instantiate a new formatter for this SecsMsg. The message is equipped with
     * subelements in new lines, automatic indent ( {@value #INDENT_VALUE}) for
     * subelements.
     */
    public ZSecsMsgWrapper(ZSecsMsg msg) {
        // Delegates with sub-element indentation switched on.
        this(msg, true);
    }

    /**
     * Instantiate a new formatter for this SecsMsg.
     */
    public ZSecsMsgWrapper(ZSecsMsg msg, boolean indentSubElements) {
        // Only the reference is stored, and toString reads the message again on each call.
        _secsMsg = msg;
        _indentSubElements = indentSubElements;
    }

    /**
     * Returns the string representation of the wrapped message.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // Header lines are written at indent 0; only list children get deeper indentation.
        int incr = 0;

        // Example: stream 1, function 3, W-bit set and no transaction code give "ST 1\nFU 3\nWB
        // 1", followed by the data lines.
        buffer.append("ST ");
        buffer.append(_secsMsg.getStream());

        nextLineSpace(incr, buffer);
        buffer.append("FU ");
        buffer.append(_secsMsg.getFunction());

        nextLineSpace(incr, buffer);
        buffer.append("WB ");
        // The W-bit is written as the digit 1 or 0, not as true/false.
        if (_secsMsg.getWBit()) {
            buffer.append("1");
        } else {
            buffer.append("0");
        }

        String txCode = _secsMsg.getTXCode();
        // The transaction code gets its own line only when it is non-null, non-empty and not "0".
        // It is written raw, with no prefix token.
        if (txCode != null && txCode.length() > 0 && !txCode.equals("0")) {
            nextLineSpace(incr, buffer);
            buffer.append(txCode);
        }

        // With no data the result holds only the header lines.
        if (_secsMsg.getData() != null) {
            appendModelElement(_secsMsg.getData(), buffer, incr);
        }
        return buffer.toString();
    }

    /**
     * Formats the message to a string without indenting sub elements. This method is deprecated.
     */
    @Deprecated
    public String toPipeString() {
        // The flag is not restored afterwards, so later toString calls on this instance also skip
        // indentation.
        _indentSubElements = false;
        String sf = toString();
        return sf;
    }

    /**
     * writes the buffer for the ZTypeObject
     */
    protected void appendModelElement(ZModel model, StringBuffer buffer, int incr) {
        // Type checks run in this order. A null model matches none of them and reaches the final
        // branch, which logs "unknown type null" and writes nothing.
        if (model instanceof ZList) {
            appendElement((ZList) model, buffer, incr);
        } else if (model instanceof ZKeyedList) {
            appendElement((ZKeyedList) model, buffer, incr);
        } else if (model instanceof ZChar) {
            appendElement((ZChar) model, buffer, incr);
        } else if (model instanceof ZCharArray) {
            appendElement((ZCharArray) model, buffer, incr);
        } else if (model instanceof ZString) {
            appendElement((ZString) model, buffer, incr);
        } else if (model instanceof ZStringArray) {
            _log.error("ERROR: Arrays of string not supported for MSG files");
        } else if (model instanceof ZLong) {
            appendElement((ZLong) model, buffer, incr);
        } else if (model instanceof ZLongArray) {
            appendElement((ZLongArray) model, buffer, incr);
        } else if (model instanceof ZInteger) {
            appendElement((ZInteger) model, buffer, incr);
        } else if (model instanceof ZIntegerArray) {
            appendElement((ZIntegerArray) model, buffer, incr);
        } else if (model instanceof ZShort) {
            appendElement((ZShort) model, buffer, incr);
        } else if (model instanceof ZShortArray) {
            appendElement((ZShortArray) model, buffer, incr);
        } else if (model instanceof ZDouble) {
            appendElement((ZDouble) model, buffer, incr);
        } else if (model instanceof ZDoubleArray) {
            appendElement((ZDoubleArray) model, buffer, incr);
        } else if (model instanceof ZFloat) {
            appendElement((ZFloat) model, buffer, incr);
        } else if (model instanceof ZFloatArray) {
            appendElement((ZFloatArray) model, buffer, incr);
        } else if (model instanceof ZBoolean) {
            appendElement((ZBoolean) model, buffer, incr);
        } else if (model instanceof ZBooleanArray) {
            appendElement((ZBooleanArray) model, buffer, incr);
        } else if (model instanceof ZByte) {
            appendElement((ZByte) model, buffer, incr);
        } else if (model instanceof ZByteArray) {
            appendElement((ZByteArray) model, buffer, incr);
        } else {
            _log.error("ERROR: unknown type " + model);
        }
    }

    protected void appendElement(ZList model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        // An identifier whose suffix is "NULL" (in any case) marks the list as headerless.
        String type = getDataType(model, PIPESTRING_LIST);
        // A NULL-typed list writes no token or count, and its children keep the caller's indent,
        // so they print as siblings of the list's line.
        if (!type.equalsIgnoreCase("NULL"))
        {
            buffer.append(type + " ");
            // The count is the direct child count, e.g. three children give "LI 3".
            buffer.append(model.getElementCount());

            if (_indentSubElements) {
                // incr is a local copy, so the deeper indent reaches only this list's children and
                // never the caller's later elements.
                incr += INDENT_VALUE;
            }
        } else {
            // For a NULL-typed list the otherwise empty line holds just this space after the
            // indentation.
            buffer.append(" ");
        }
        for (int i = 0; i < model.getElementCount(); i++) {
            appendModelElement(model.getElementAt(i), buffer, incr);
        }
        if (!type.equalsIgnoreCase("NULL") && _indentSubElements)
        {
            incr -= INDENT_VALUE;
        }
    }

    protected void appendElement(ZKeyedList model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        // Same layout as the ZList case, except that a NULL-typed keyed list leaves its line
        // completely empty.
        String type = getDataType(model, PIPESTRING_LIST);
        if (!type.equalsIgnoreCase("NULL"))
        {
            buffer.append(type + " ");
            buffer.append(model.getElementCount());

            if (_indentSubElements) {
                incr += INDENT_VALUE;
            }
        }

        for (int i = 0; i < model.getElementCount(); i++) {
            appendModelElement(model.getElementAt(i), buffer, incr);
        }

        if (!type.equalsIgnoreCase("NULL") && _indentSubElements)
        {
            incr -= INDENT_VALUE;
        }
    }

    // buffer for ZString
    protected void appendElement(ZString model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_ASCII);
        // The value is placed between double quotes with no escaping, e.g. "abc" gives A "abc".
        buffer.append(type + " \"");
        buffer.append(model.getStringValue());
        buffer.append("\"");
    }

    // buffer for ZInteger
    protected void appendElement(ZInteger model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_U4);
        buffer.append(type + " ");
        // With a B-prefixed token the value is shown in hex inside brackets, e.g. 255 typed "B"
        // gives B [ff]. Negative values show their 32-bit two's complement, e.g. -1 gives
        // [ffffffff].
        if (type.startsWith(PIPESTRING_BINARY)) {
            buffer.append('[');
            buffer.append(Integer.toHexString(model.getIntValue()));
            buffer.append(']');
        } else {
            // Otherwise plain decimal, e.g. 42 gives U4 42.
            buffer.append(model.getIntValue());
        }
    }

    // buffer for ZLong
    protected void appendElement(ZLong model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_U8);
        buffer.append(type + " ");
        if (type.startsWith(PIPESTRING_BINARY)) {
            buffer.append('[');
            // Long.toHexString uses 64-bit two's complement, so -1 gives sixteen f digits.
            buffer.append(Long.toHexString(model.getLongValue()));
            buffer.append(']');
        } else {
            buffer.append(model.getLongValue());
        }
    }

    // buffer for ZShort
    protected void appendElement(ZShort model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_U2);
        buffer.append(type + " ");
        if (type.startsWith(PIPESTRING_BINARY)) {
            buffer.append('[');
            // The short is widened to int first, so -1 shows as ffffffff rather than ffff.
            buffer.append(Integer.toHexString(model.getShortValue()));
            buffer.append(']');
        } else {
            buffer.append(model.getShortValue());
        }
    }

    // buffer for ZFloat
    protected void appendElement(ZFloat model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_F4);
        buffer.append(type + " ");
        // Written with Java's float-to-string rules, e.g. 1.5f gives F4 1.5.
        buffer.append(model.getFloatValue());
    }

    // buffer for ZDouble
    protected void appendElement(ZDouble model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_F8);
        buffer.append(type + " ");
        buffer.append(model.getDoubleValue());
    }

    // buffer for ZDoubleArray
    protected void appendElement(ZDoubleArray model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_F8);
        buffer.append(type + " [");
        // Array items are separated by commas without spaces, e.g. {1.0, 2.5} gives F8 [1.0,2.5].
        // An empty array gives F8 [].
        for (int i = 0; i < model.getArrayLength(); i++) {
            buffer.append(model.getDoubleValue(i));
            if (i < model.getArrayLength() - 1) {
                buffer.append(",");
            }
        }
        buffer.append("]");
    }

    // buffer for ZIntegerArray
    protected void appendElement(ZIntegerArray model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_U4);
        // Integer, long and short arrays are always written in decimal, whatever their type token.
        buffer.append(type + " [");
        for (int i = 0; i < model.getArrayLength(); i++) {
            buffer.append(model.getIntValue(i));
            if (i < model.getArrayLength() - 1) {
                buffer.append(",");
            }
        }
        buffer.append("]");
    }

    // buffer for ZLongArray
    protected void appendElement(ZLongArray model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_U8);
        buffer.append(type + " [");
        for (int i = 0; i < model.getArrayLength(); i++) {
            buffer.append(model.getLongValue(i));
            if (i < model.getArrayLength() - 1) {
                buffer.append(",");
            }
        }
        buffer.append("]");
    }

    // buffer for ZFloatArray
    protected void appendElement(ZFloatArray model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_F4);
        buffer.append(type + " [");
        for (int i = 0; i < model.getArrayLength(); i++) {
            buffer.append(model.getFloatValue(i));
            if (i < model.getArrayLength() - 1) {
                buffer.append(",");
            }
        }
        buffer.append("]");
    }

    // buffer for ZShortArray
    protected void appendElement(ZShortArray model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_U2);
        buffer.append(type + " [");
        for (int i = 0; i < model.getArrayLength(); i++) {
            buffer.append(model.getShortValue(i));
            if (i < model.getArrayLength() - 1) {
                buffer.append(",");
            }
        }
        buffer.append("]");
    }

    // buffer for ZBooleanArray
    protected void appendElement(ZBooleanArray model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_BOOL);
        // Only the exact suffix BOOLEAN is renamed; other suffixes such as "BOOL" or "bool" pass
        // through as they are.
        if (type.equals(SMLSTRING_BOOLEAN)) {
            type = PIPESTRING_BOOL;
        }
        buffer.append(type + " [");
        for (int i = 0; i < model.getArrayLength(); i++) {
            // Each value becomes 1 or 0, e.g. {true, false} gives BOOL [1,0].
            if (model.getBooleanValue(i)) {
                buffer.append("1");
            } else {
                buffer.append("0");
            }

            if (i < model.getArrayLength() - 1) {
                buffer.append(",");
            }
        }
        buffer.append("]");
    }

    // buffer for ZBoolean
    protected void appendElement(ZBoolean model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_BOOL);
        if (type.equals(SMLSTRING_BOOLEAN)) {
            type = PIPESTRING_BOOL;
        }
        buffer.append(type + " ");
        if (model.getBooleanValue()) {
            buffer.append("1");
        } else {
            buffer.append("0");
        }
    }

    // buffer for ZByte
    protected void appendElement(ZByte model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_U1);
        buffer.append(type + " ");
        if (type.startsWith(PIPESTRING_BINARY)) {
            buffer.append('[');
            // The byte is widened to int, so 10 gives [a] and -1 gives [ffffffff].
            buffer.append(Integer.toHexString(model.getByteValue()));
            buffer.append(']');
        } else {
            buffer.append(model.getByteValue());
        }
    }

    // buffer for ZByteArray
    protected void appendElement(ZByteArray model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_U1);
        // The hex choice is made once for the whole array rather than per item.
        boolean useHexFormat = type.startsWith(PIPESTRING_BINARY);
        buffer.append(type + " [");
        for (int i = 0; i < model.getArrayLength(); i++) {
            if (useHexFormat) {
                // Hex digits have no zero padding, e.g. 5 gives 5 and 31 gives 1f, so 5 and 0x05
                // print the same.
                buffer.append(Integer.toHexString(model.getByteValue(i)));
            } else {
                buffer.append(model.getByteValue(i));
            }

            if (i < model.getArrayLength() - 1) {
                buffer.append(",");
            }
        }
        buffer.append("]");
    }

    // buffer for ZChar
    protected void appendElement(ZChar model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_ASCII);
        buffer.append(type + " \"");
        // A single char is quoted just like a string, e.g. 'x' gives A "x".
        buffer.append(model.getCharValue());
        buffer.append("\"");
    }

    // buffer for ZCharArray
    protected void appendElement(ZCharArray model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, PIPESTRING_ASCII);
        buffer.append(type + " [");
        for (int i = 0; i < model.getArrayLength(); i++) {
            // Array chars are written unquoted, e.g. {'a','b'} gives A [a,b].
            buffer.append(model.getCharValue(i));
            if (i < model.getArrayLength() - 1) {
                buffer.append(",");
            }
        }
        buffer.append("]");
    }

    protected void nextLineSpace(int incr, StringBuffer buffer) {
        // The newline comes before each element, so the result never ends with a newline and "ST"
        // starts the first line.
        buffer.append("\n");
        for (int i = 0; i < incr; i++) {
            buffer.append(" ");
        }
    }

    /**
     * gives the pipe string type for a ZModel object
     */
    private String getDataType(ZModel model, String defaultType) {
        /**
         * if no identifier is set, the default type is returned.
         */
        if (model.getZIdentifier() == null) {
            // A model with no identifier uses the default for its type, e.g. U4 for ZInteger.
            return defaultType;
        }

        //has identifier, set type
        String zid = model.getZIdentifier().getZID();
        // Only the first colon counts, so "X:U2" gives U2 and "X:a:b" gives a:b.
        int index = zid.indexOf(":");
        if (index < 0) {
            // An identifier without a colon also falls back to the default.
            return defaultType;
        }
        // An identifier ending in a colon yields an empty token, which is then written as it is.
        String type = zid.substring(index + 1, zid.length());
        //switch value
        if (_smlMapping.containsKey(type)) {
            type = (String) _smlMapping.get(type);
            return type;
        }
        return type;
    }
}
