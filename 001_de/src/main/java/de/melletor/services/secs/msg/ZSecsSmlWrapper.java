/*
 * Renders a SECS message as indented SML-style text: a header of stream, function and an optional
 * wait-bit mark, then the message's data tree, closed by a period. toString starts the recursion,
 * and appendModelElement picks the typed appendElement overload by runtime class. The list
 * overloads call back into appendModelElement one level deeper. Each item starts on a new line
 * indented by the current depth through nextLineSpace, and its tag comes from getDataType, where a
 * ZID suffix can replace the per-type default. The buffer is the only state the methods share; the
 * depth is passed by value, so each level's changes stay local.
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.LogFactoryImpl;

public class ZSecsSmlWrapper {

    /**
     * Used only to report models whose class matches none of the rendered types.
     */
    private static Log _log = LogFactoryImpl.getLog(ZSecsSmlWrapper.class);

    /**
     * Read afresh on each toString call, so the text reflects the message's state at that moment.
     */
    private ZSecsMsg _secsMsg;

    /**
     * Number of spaces each nesting level adds to the indentation.
     */
    public static final int INC_VALUE = 2;

    // ------------------------------------
    public ZSecsSmlWrapper(ZSecsMsg msg) {
        _secsMsg = msg;
    }

    // ------------------------------------
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("S");
        buffer.append(_secsMsg.getStream());
        buffer.append("F");
        buffer.append(_secsMsg.getFunction());
        // A set wait bit adds " W" after the stream and function, e.g. "S1F3 W".
        if (_secsMsg.getWBit()) {
            buffer.append(" W");
        }
        // With no data the result is only the header and the period, e.g. "S1F1 W.".
        if (_secsMsg.getData() != null) {
            int incr = 0;
            // The top item sits two spaces in; an empty list of type L gives "S1F3 W\n  <L [0]\n
            // >.".
            incr += INC_VALUE;
            appendModelElement(_secsMsg.getData(), buffer, incr);
            incr -= INC_VALUE;
        }
        // The period follows the closing tag of the top item directly.
        buffer.append(".");
        return buffer.toString();
    }

    // ------------------------------------
    private void appendModelElement(ZModel model, StringBuffer buffer,
            int incr) {
        // Dispatch on the runtime class to the matching overload. A null model fails every
        // instanceof test, so it reaches the error branch like any unknown type.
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
            appendElement((ZStringArray) model, buffer, incr);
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
            // Nothing is appended for such a model, so sibling items are still rendered.
            _log.error("ERROR: unknown type " + model);
        }
    }

    // ------------------------------------
    private void appendElement(ZList model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, "L");
        // A list type of "NULL", in any case, drops the list's own brackets and extra indent. Its
        // children then render at the parent's depth. The newline and indent written just above
        // stay in the buffer.
        if (!type.equalsIgnoreCase("NULL")) {
            buffer.append("<").append(type).append(" [");
            // Shows the count of direct children, e.g. "<L [3]" for three items.
            buffer.append(model.getElementCount());
            buffer.append("]");
            // Children sit two spaces deeper; incr is a local copy, so the caller's depth is
            // unchanged.
            incr += INC_VALUE;
        }
        for (int i = 0; i < model.getElementCount(); i++) {
            appendModelElement(model.getElementAt(i), buffer, incr);
        }
        if (!type.equalsIgnoreCase("NULL")) {
            // Brings the depth back so the closing ">" lines up under the opening "<".
            incr -= INC_VALUE;
            nextLineSpace(incr, buffer);
            buffer.append(">");
        }
    }

    // ------------------------------------
    private void appendElement(ZKeyedList model, StringBuffer buffer, int incr) {
        // Laid out exactly like a ZList. Only the elements returned by getElementAt are written,
        // in index order.
        nextLineSpace(incr, buffer);
        String type = getDataType(model, "L");
        if (!type.equalsIgnoreCase("NULL")) {
            buffer.append("<").append(type).append(" [");
            buffer.append(model.getElementCount());
            buffer.append("]");
            incr += INC_VALUE;
        }
        for (int i = 0; i < model.getElementCount(); i++) {
            appendModelElement(model.getElementAt(i), buffer, incr);
        }
        if (!type.equalsIgnoreCase("NULL")) {
            incr -= INC_VALUE;
            nextLineSpace(incr, buffer);
            buffer.append(">");
        }
    }

    // ------------------------------------
    private void appendElement(ZString model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, "A");
        // Quotes the value only when the type is exactly "A" (case-sensitive); any other ZID type
        // prints the raw string unquoted.
        if (type.equals("A")) {
            buffer.append("<").append(type).append(" \"");
            buffer.append(model.getStringValue());
            buffer.append("\">");
        } else {
            buffer.append("<").append(type).append(" ");
            buffer.append(model.getStringValue());
            buffer.append(">");
        }
    }

    // --------------------------------
    private void appendElement(ZChar model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, "A");
        // A single char is always quoted, whatever type the ZID gives.
        buffer.append("<").append(type).append(" \"");
        buffer.append(model.getCharValue());
        buffer.append("\">");
    }

    // --------------------------------
    private void appendElement(ZCharArray model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, "A");
        // Chars are written unquoted and space-separated; an empty array gives "<A >".
        buffer.append("<").append(type).append(" ");
        for (int i = 0; i < model.getArrayLength(); i++) {
            buffer.append(model.getCharValue(i));
            if (i < (model.getArrayLength() - 1)) {
                buffer.append(" ");
            }
        }
        buffer.append(">");
    }

    // ------------------------------------
    private void appendElement(ZLong model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        // The default tag is U8. A ZID type of "A" wraps the number in quotes, e.g. <A "42">,
        // otherwise e.g. <U8 42>.
        String type = getDataType(model, "U8");
        if (type.equals("A")) {
            buffer.append("<").append(type).append(" \"");
            buffer.append(model.getLongValue());
            buffer.append("\">");
        } else {
            buffer.append("<").append(type).append(" ");
            buffer.append(model.getLongValue());
            buffer.append(">");
        }
    }

    // ------------------------------------
    private void appendElement(ZInteger model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        // Same layout as the long case, with U4 as the default tag.
        String type = getDataType(model, "U4");
        if (type.equals("A")) {
            buffer.append("<").append(type).append(" \"");
            buffer.append(model.getIntValue());
            buffer.append("\">");
        } else {
            buffer.append("<").append(type).append(" ");
            buffer.append(model.getIntValue());
            buffer.append(">");
        }
    }

    // ------------------------------------
    private void appendElement(ZShort model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        // Same layout as the long case, with U2 as the default tag.
        String type = getDataType(model, "U2");
        if (type.equals("A")) {
            buffer.append("<").append(type).append(" \"");
            buffer.append(model.getShortValue());
            buffer.append("\">");
        } else {
            buffer.append("<").append(type).append(" ");
            buffer.append(model.getShortValue());
            buffer.append(">");
        }
    }

    // ------------------------------------
    private void appendElement(ZFloat model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, "F4");
        // Written with Java's standard float-to-text conversion, e.g. 1.5f gives "<F4 1.5>".
        buffer.append("<").append(type).append(" ");
        buffer.append(model.getFloatValue());
        buffer.append(">");
    }

    // ------------------------------------
    private void appendElement(ZDouble model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, "F8");
        buffer.append("<").append(type).append(" ");
        // Written with Java's standard double-to-text conversion, e.g. 2.0 gives "<F8 2.0>".
        buffer.append(model.getDoubleValue());
        buffer.append(">");
    }

    // ----------------------------------------
    private void appendElement(ZDoubleArray model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, "F8");
        buffer.append("<").append(type).append(" ");
        // A space goes between values but not after the last, e.g. {1.0, 2.5} gives "<F8 1.0
        // 2.5>".
        for (int i = 0; i < model.getArrayLength(); i++) {
            buffer.append(model.getDoubleValue(i));
            if (i < (model.getArrayLength() - 1)) {
                buffer.append(" ");
            }
        }
        buffer.append(">");
    }

    // ----------------------------------------
    private void appendElement(ZLongArray model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, "U8");
        buffer.append("<").append(type).append(" ");
        // Same separator rule as the double array, e.g. {7, 8} gives "<U8 7 8>".
        for (int i = 0; i < model.getArrayLength(); i++) {
            buffer.append(model.getLongValue(i));
            if (i < (model.getArrayLength() - 1)) {
                buffer.append(" ");
            }
        }
        buffer.append(">");
    }

    // ----------------------------------------
    private void appendElement(ZIntegerArray model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, "U4");
        buffer.append("<").append(type).append(" ");
        // Same separator rule, with U4 as the default tag.
        for (int i = 0; i < model.getArrayLength(); i++) {
            buffer.append(model.getIntValue(i));
            if (i < (model.getArrayLength() - 1)) {
                buffer.append(" ");
            }
        }
        buffer.append(">");
    }

    // ----------------------------------------
    private void appendElement(ZFloatArray model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, "F4");
        buffer.append("<").append(type).append(" ");
        // Same separator rule, with F4 as the default tag.
        for (int i = 0; i < model.getArrayLength(); i++) {
            buffer.append(model.getFloatValue(i));
            if (i < (model.getArrayLength() - 1)) {
                buffer.append(" ");
            }
        }
        buffer.append(">");
    }

    // ----------------------------------------
    private void appendElement(ZShortArray model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, "U2");
        buffer.append("<").append(type).append(" ");
        // Same separator rule, with U2 as the default tag.
        for (int i = 0; i < model.getArrayLength(); i++) {
            buffer.append(model.getShortValue(i));
            if (i < (model.getArrayLength() - 1)) {
                buffer.append(" ");
            }
        }
        buffer.append(">");
    }

    // ----------------------------------------
    private void appendElement(ZBooleanArray model, StringBuffer buffer,
            int incr) {
        nextLineSpace(incr, buffer);
        // Array booleans print as 1 or 0 under default tag BOOL, e.g. {true, false} gives "<BOOL 1
        // 0>".
        String type = getDataType(model, "BOOL");
        buffer.append("<").append(type).append(" ");
        for (int i = 0; i < model.getArrayLength(); i++) {
            if (model.getBooleanValue(i)) {
                buffer.append("1");
            } else {
                buffer.append("0");
            }
            if (i < (model.getArrayLength() - 1)) {
                buffer.append(" ");
            }
        }
        buffer.append(">");
    }

    // ----------------------------------------
    private void appendElement(ZStringArray model, StringBuffer buffer,
            int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, "A");
        buffer.append("<").append(type).append(" ");
        for (int i = 0; i < model.getArrayLength(); i++) {
            // Each string is quoted on its own, e.g. {"ab", "c"} gives <A "ab" "c">.
            buffer.append("\"");
            buffer.append(model.getStringValue(i));
            buffer.append("\"");
            if (i < (model.getArrayLength() - 1)) {
                buffer.append(" ");
            }
        }
        buffer.append(">");
    }

    // ------------------------------------
    private void appendElement(ZBoolean model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        // A single boolean prints as T or F under default tag BOOLEAN, unlike the array form's 1/0
        // and BOOL.
        String type = getDataType(model, "BOOLEAN");
        buffer.append("<").append(type).append(" ");
        if (model.getBooleanValue()) {
            buffer.append("T");
        } else {
            buffer.append("F");
        }
        buffer.append(">");
    }

    // ------------------------------------
    private void appendElement(ZByte model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        // Same quoting rule as the other scalar numbers, with U1 as the default tag.
        String type = getDataType(model, "U1");
        if (type.equals("A")) {
            buffer.append("<").append(type).append(" \"");
            buffer.append(model.getByteValue());
            buffer.append("\">");
        } else {
            buffer.append("<").append(type).append(" ");
            buffer.append(model.getByteValue());
            buffer.append(">");
        }
    }

    // ----------------------------------------
    private void appendElement(ZByteArray model, StringBuffer buffer, int incr) {
        nextLineSpace(incr, buffer);
        String type = getDataType(model, "U1");
        // Same separator rule as the other arrays, with U1 as the default tag.
        buffer.append("<").append(type).append(" ");
        for (int i = 0; i < model.getArrayLength(); i++) {
            buffer.append(model.getByteValue(i));
            if (i < (model.getArrayLength() - 1)) {
                buffer.append(" ");
            }
        }
        buffer.append(">");
    }

    // ------------------------------------
    private void nextLineSpace(int incr, StringBuffer buffer) {
        // The newline comes first, so every item begins on its own line; an incr of zero writes
        // only the newline.
        buffer.append("\n");
        for (int i = 0; i < incr; i++) {
            buffer.append(" ");
        }
    }

    // ------------------------------------
    // The SECS type is the part of the ZID after the first ':', if any.
    private String getDataType(ZModel model, String defaultType) {
        // Models without an identifier always get the caller's default tag.
        if (model.getZIdentifier() == null) {
            return defaultType;
        }
        String zid = model.getZIdentifier().getZID();
        // Only the first colon splits the ZID, so "x:b:c" yields "b:c".
        int index = zid.indexOf(":");
        if (index < 0) {
            return defaultType;
        }
        return zid.substring(index + 1, zid.length());
    }
}
