/*
 * Serializes values as VFEI text, one entry per value in the form id/TYPE=value, using type codes
 * such as BL, B, A, I2, I4, I8, F4, F8, D and N, with L[n] for lists and maps. Scalar entries pass
 * through print(type, id, value), which checks the identifier and value before println writes
 * them. Arrays and counted lists write a header "id/TYPE[n]=[", then their elements one
 * _currentLevel deeper, then "]". Lists and maps started without a count redirect output into a
 * StringWriter kept on three parallel stacks, and endList(int) or endMap(int) writes the header
 * with the count and then replays the buffered text. Formatting mode puts each entry on its own
 * indented line, while the default mode writes everything on one line separated by single spaces.
 */
package de.melletor.util.conversion.vfei;

import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.DataCreatorSupportingNull;
import de.melletor.util.fileHelper.FileHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Stack;

/**
 * Writes data as VFEI text, one entry per value in the form id/TYPE=value.
 */
public class VFEICreator implements DataCreatorSupportingNull {
    /**
     * Number of spaces written per nesting level, used only while formatting is on.
     */
    public static final int DEFAULT_INDENT_COUNT = 2;

    /**
     * When true, every entry gets its own line indented by _currentLevel times _indentCount
     * spaces; when false, nothing ever writes a newline and entries are separated by one space.
     */
    private boolean _formating = false;
    /**
     * When true, float and double texts ending in ".0" lose that suffix, so 3.0 is written as 3.
     */
    private boolean _trimFloats = false;
    private int _indentCount = DEFAULT_INDENT_COUNT;
    /**
     * Chooses how dates are written: type D with a zone suffix when true, or a quoted A string in
     * local time without a zone when false.
     */
    private boolean _supportDate = false;
    /**
     * Current target of all output; while a list or map without a count is open, this points at a
     * writer over that list's StringWriter buffer.
     */
    private PrintWriter _outStream = null;
    /**
     * True right after the start of output, an opening tag or a closing tag, so unformatted output
     * writes no separating space before the next token.
     */
    private boolean _startedNewLevel = true;
    /**
     * Current nesting depth; it drives indentation and is raised and lowered around every array,
     * list and map body.
     */
    private int _currentLevel = 0;
    /**
     * These three stacks are created together on the first count-less startList or startMap and
     * are pushed and popped together, one entry per open list: the outer writer, its buffer and
     * its identifier.
     */
    private Stack       _printWriterStack;
    private Stack       _stringWriterStack;
    private Stack       _identifierStack;

    
    /**
     * Shared by every date written through getValueString, which locks CALENDAR because
     * SimpleDateFormat and Calendar are not thread-safe.
     */
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private final Calendar CALENDAR = Calendar.getInstance();

    
    /**
     * The PrintWriter over System.out has no automatic flushing, so text appears only after
     * flush().
     */
    public VFEICreator() {
        _outStream = new PrintWriter(System.out);
    }


    public VFEICreator(final PrintWriter outStream) {
        _outStream = outStream;
    }


    /**
     * The file is opened when the object is built; an IOException from opening it reaches the
     * caller.
     */
    public VFEICreator(final String fileName) throws IOException {
        _outStream = new PrintWriter(new FileOutputStream(FileHelper.getFile(fileName)));
    }


    public final void setFormating(final boolean formating) {
        _formating = formating;
    }


    public final boolean isFormating() {
        return _formating;
    }


    public final void setTrimFloats(final boolean trimFloats) {
        _trimFloats = trimFloats;
    }


    public final boolean getTrimFloats() {
        return _trimFloats;
    }


    public final void setIndentCount(final int indentCount) {
        _indentCount = indentCount;
    }


    public final int getIndentCount() {
        return _indentCount;
    }


    public final void setSupportDate(final boolean supportDate) {
        _supportDate = supportDate;
    }


    public final boolean getSupportDate() {
        return _supportDate;
    }


    /**
     * Always returns true, signalling that element counts are wanted when a list starts.
     */
    public boolean wantsCountAtListStart() {
        return true;
    }


    /**
     * The print(String) overload does not clear _startedNewLevel, so it is cleared here to make
     * the next entry get its separating space.
     */
    public void createNull() throws DataCreationException {
        print("NULL");
        _startedNewLevel = false;
    }


    /**
     * Writes an entry that carries only an identifier, with type N and value NULL.
     */
    public void createIdent(final String identifier) throws DataCreationException {
        print("N", identifier, "NULL");
    }


    public void createBoolean(final String identifier, final boolean value) throws DataCreationException {
        // Writes the upper-case texts TRUE or FALSE.
        print("BL", identifier, String.valueOf(value).toUpperCase());
    }


    public void createBooleanNull(final String identifier) throws DataCreationException {
        print("BL", identifier, "NULL");
    }


    public void createByte(final String identifier, final byte value) throws DataCreationException {
        // Writes two lower-case hex digits: for -1, the masks give 0xF0 >> 4 = 15 and 0xF = 15, so
        // the value is 0xff; for 10 it is 0x0a.
        print("B", identifier, "0x" + Character.forDigit((value & 0xF0) >> 4, 16) + Character.forDigit(value & 0xF, 16));
    }


    public void createByteNull(final String identifier) throws DataCreationException {
        print("B", identifier, "NULL");
    }


    public void createChar(final String identifier, final char value) throws DataCreationException {
        // A single char is quoted and escaped exactly like a string, so a double quote becomes
        // "\"".
        print("A", identifier, encodeString(String.valueOf(value)));
    }


    public void createCharNull(final String identifier) throws DataCreationException {
        print("A", identifier, "NULL");
    }


    public void createShort(final String identifier, final short value) throws DataCreationException {
        print("I2", identifier, String.valueOf(value));
    }


    public void createShortNull(final String identifier) throws DataCreationException {
        print("I2", identifier, "NULL");
    }


    public void createInteger(final String identifier, final int value) throws DataCreationException {
        print("I4", identifier, String.valueOf(value));
    }


    public void createIntegerNull(final String identifier) throws DataCreationException {
        print("I4", identifier, "NULL");
    }


    public void createLong(final String identifier, final long value) throws DataCreationException {
        print("I8", identifier, String.valueOf(value));
    }


    public void createLongNull(final String identifier) throws DataCreationException {
        print("I8", identifier, "NULL");
    }


    public void createFloat(final String identifier, final float value) throws DataCreationException {
        String valueString = String.valueOf(value);
        // Only a literal ".0" ending is removed: 2.0 becomes 2, while 2.5, NaN and 1.0E10 stay
        // unchanged.
        if (getTrimFloats() && valueString.endsWith(".0")) {
            valueString = valueString.substring(0, valueString.length() - 2);
        }
        print("F4", identifier, valueString);
    }


    public void createFloatNull(final String identifier) throws DataCreationException {
        print("F4", identifier, "NULL");
    }


    public void createDouble(final String identifier, final double value) throws DataCreationException {
        String valueString = String.valueOf(value);
        if (getTrimFloats() && valueString.endsWith(".0")) {
            valueString = valueString.substring(0, valueString.length() - 2);
        }
        print("F8", identifier, valueString);
    }


    public void createDoubleNull(final String identifier) throws DataCreationException {
        print("F8", identifier, "NULL");
    }


    /**
     * A null string becomes the unquoted text NULL through encodeString.
     */
    public void createString(final String identifier, final String value) throws DataCreationException {
        print("A", identifier, encodeString(value));
    }


    public void createDate(final String identifier, final long value) throws DataCreationException {
        final Date date = new Date(value);
        // Both branches build a Date from the epoch-millisecond value; only the D branch adds a
        // time-zone suffix.
        if (getSupportDate()) {
            print("D", identifier, "\"" + getValueString(date) + "\"");
        } else {
            final Calendar calendar = Calendar.getInstance();
            final SimpleDateFormat cnv;
            calendar.setTime(date);
            // The milliseconds part is written only when it is nonzero, so a whole second gives
            // "yyyy-MM-ddTHH:mm:ss" and 250 ms adds ".250".
            if (calendar.get(Calendar.MILLISECOND) > 0) {
                cnv = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            } else {
                cnv = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            }
            StringBuffer buff = new StringBuffer("\"");
            // The format call appends the date after the opening quote already in buff; the
            // FieldPosition argument is required only by this overload.
            buff = cnv.format(date, buff, new FieldPosition(0));
            buff.append('"');
            print("A", identifier, buff.toString());
        }
    }


    public void createDateNull(final String identifier) throws DataCreationException {
        if (getSupportDate()) {
            print("D", identifier, "NULL");
        } else {
            print("A", identifier, "NULL");
        }
    }


    /**
     * Paths are written as ordinary quoted A strings.
     */
    public void createPath(final String identifier, final String value) throws DataCreationException {
        print("A", identifier, encodeString(value));
    }


    public void createBooleanArray(final String identifier, final boolean[] value) throws DataCreationException {
        // When unformatted, an empty array prints "id/BL[0]=[" and then "]" with no space between
        // them, which gives the same text as the null branch; when formatted, it takes two lines.
        // Only the null branch goes through print's identifier checks.
        if (value != null) {
            printStartTag("BL[" + value.length + "]", identifier);
            // Raising the level indents the elements one step deeper than the header while
            // formatting is on.
            ++_currentLevel;
            for (int i = 0; i < value.length; ++i) {
                println(value[i] ? "TRUE" : "FALSE");
            }
            --_currentLevel;
            printEndTag();
        } else {
            print("BL[0]", identifier, "[]");
        }
    }


    public void createByteArray(final String identifier, final byte[] value) throws DataCreationException {
        if (value != null) {
            printStartTag("B[" + value.length + "]", identifier);
            ++_currentLevel;
            // One buffer is reused for every element and cleared with setLength(0) before each
            // byte is built.
            StringBuffer bytesString = new StringBuffer();
            for (int i = 0; i < value.length; ++i) {
                bytesString.setLength(0);
                bytesString.append("0x");
                bytesString.append(Character.forDigit((value[i] & 0xF0) >> 4, 16));
                bytesString.append(Character.forDigit(value[i] & 0xF, 16));
                println(bytesString.toString());
            }
            --_currentLevel;
            printEndTag();
        } else {
            print("B[0]", identifier, "[]");
        }
    }


    public void createCharArray(final String identifier, final char[] value) throws DataCreationException {
        if (value != null) {
            printStartTag("A[" + value.length + "]", identifier);
            ++_currentLevel;
            StringBuffer charsString = new StringBuffer();
            for (int i = 0; i < value.length; ++i) {
                charsString.setLength(0);
                charsString.append('"');
                // Each char is escaped on its own and wrapped in quotes, so the array {'a','"'}
                // lists "a" and "\"".
                encodeChar(charsString, value[i]);
                charsString.append('"');
                println(charsString.toString());
            }
            --_currentLevel;
            printEndTag();
        } else {
            print("A[0]", identifier, "[]");
        }
    }


    public void createShortArray(final String identifier, final short[] value) throws DataCreationException {
        if (value != null) {
            printStartTag("I2[" + value.length + "]", identifier);
            ++_currentLevel;
            for (int i = 0; i < value.length; ++i) {
                println(Short.toString(value[i]));
            }
            --_currentLevel;
            printEndTag();
        } else {
            print("I2[0]", identifier, "[]");
        }
    }


    public void createIntegerArray(final String identifier, final int[] value) throws DataCreationException {
        if (value != null) {
            printStartTag("I4[" + value.length + "]", identifier);
            ++_currentLevel;
            for (int i = 0; i < value.length; ++i) {
                println(Integer.toString(value[i]));
            }
            --_currentLevel;
            printEndTag();
        } else {
            print("I4[0]", identifier, "[]");
        }
    }


    public void createLongArray(final String identifier, final long[] value) throws DataCreationException {
        if (value != null) {
            printStartTag("I8[" + value.length + "]", identifier);
            ++_currentLevel;
            for (int i = 0; i < value.length; ++i) {
                println(Long.toString(value[i]));
            }
            --_currentLevel;
            printEndTag();
        } else {
            print("I8[0]", identifier, "[]");
        }
    }


    public void createFloatArray(final String identifier, final float[] value) throws DataCreationException {
        if (value != null) {
            printStartTag("F4[" + value.length + "]", identifier);
            ++_currentLevel;
            for (int i = 0; i < value.length; ++i) {
                String valueString = String.valueOf(value[i]);
                if (getTrimFloats() && valueString.endsWith(".0")) {
                    valueString = valueString.substring(0, valueString.length() - 2);
                }
                println(valueString);
            }
            --_currentLevel;
            printEndTag();
        } else {
            print("F4[0]", identifier, "[]");
        }
    }


    public void createDoubleArray(final String identifier, final double[] value) throws DataCreationException {
        if (value != null) {
            printStartTag("F8[" + value.length + "]", identifier);
            ++_currentLevel;
            for (int i = 0; i < value.length; ++i) {
                String valueString = String.valueOf(value[i]);
                if (getTrimFloats() && valueString.endsWith(".0")) {
                    valueString = valueString.substring(0, valueString.length() - 2);
                }
                println(valueString);
            }
            --_currentLevel;
            printEndTag();
        } else {
            print("F8[0]", identifier, "[]");
        }
    }


    public void createStringArray(final String identifier, final String[] value) throws DataCreationException {
        if (value != null) {
            printStartTag("A[" + value.length + "]", identifier);
            ++_currentLevel;
            for (int i = 0; i < value.length; ++i) {
                // A null element is written as the bare word NULL, without quotes.
                println(encodeString(value[i]));
            }
            --_currentLevel;
            printEndTag();
        } else {
            print("A[0]", identifier, "[]");
        }
    }


    public void startList(final String identifier) throws DataCreationException {
        // The separating space is written to the outer stream now, because the header printed
        // later by endList(int) is written with _startedNewLevel set to true and so adds no space
        // of its own.
        if (!_formating && !_startedNewLevel) {
            _outStream.print(' ');
        }
        _startedNewLevel = true;
        if (_printWriterStack == null) {
            _printWriterStack = new Stack();
            _stringWriterStack = new Stack();
            _identifierStack = new Stack();
        }
        _printWriterStack.push(_outStream);
        _identifierStack.push(identifier);
        final StringWriter stringWriter = new StringWriter();
        _stringWriterStack.push(stringWriter);
        // Every entry from here on goes into the buffer until the matching endList(int) or
        // endMap(int) pops it.
        _outStream = new PrintWriter(stringWriter);
        // The level is raised before the header exists, so buffered elements are indented one step
        // deeper than the header that is later written at the restored level.
        _currentLevel++;
    }

    public void startList(final String identifier, int elementCount) throws DataCreationException {
        // When the count is known, the header is written at once and no buffering takes place.
        printStartTag("L[" + elementCount + "]", identifier);
        ++_currentLevel;
    }


    /**
     * Closes only a list whose header has already been written; it leaves the buffer stacks
     * untouched.
     */
    public void endList() throws DataCreationException {
        --_currentLevel;
        printEndTag();
    }

    public void endList(int elementCount) throws DataCreationException {
        --_currentLevel;
        if (_printWriterStack != null) {
            // The order matters here: flush the buffered writer into its StringWriter, restore the
            // outer stream, write the header with the now-known count, and then replay the
            // buffered elements.
            _outStream.flush();
            StringWriter stringWriter = (StringWriter)_stringWriterStack.pop();
            _outStream = (PrintWriter)_printWriterStack.pop();
            // Setting this flag suppresses the space before the header, since startList already
            // wrote that space; for example, two elements give "id/L[2]=[1 2]".
            _startedNewLevel = true;
            printStartTag("L[" + elementCount + "]", (String)_identifierStack.pop());
            _outStream.print(stringWriter.toString());
        }
        printEndTag();
    }


    public void startMap(final String identifier) throws DataCreationException {
        // Mirrors startList, and maps are written with the same L type code as lists.
        if (!_formating && !_startedNewLevel) {
            _outStream.print(' ');
        }
        _startedNewLevel = true;
        if (_printWriterStack == null) {
            _printWriterStack = new Stack();
            _stringWriterStack = new Stack();
            _identifierStack = new Stack();
        }
        _printWriterStack.push(_outStream);
        _identifierStack.push(identifier);
        final StringWriter stringWriter = new StringWriter();
        _stringWriterStack.push(stringWriter);
        _outStream = new PrintWriter(stringWriter);
        _currentLevel++;
    }

    /**
     * Counted maps also use the L type code.
     */
    public void startMap(final String identifier, int elementCount) throws DataCreationException {
        printStartTag("L[" + elementCount + "]", identifier);
        ++_currentLevel;
    }


    public void endMap() throws DataCreationException {
        --_currentLevel;
        printEndTag();
    }

    /**
     * Works the same way as endList(int): it pops the buffer, writes the counted header and then
     * appends the buffered text.
     */
    public void endMap(int elementCount) throws DataCreationException {
        --_currentLevel;
        if (_printWriterStack != null) {
            _outStream.flush();
            StringWriter stringWriter = (StringWriter)_stringWriterStack.pop();
            _outStream = (PrintWriter)_printWriterStack.pop();
            _startedNewLevel = true;
            printStartTag("L[" + elementCount + "]", (String)_identifierStack.pop());
            _outStream.print(stringWriter.toString());
        }
        printEndTag();
    }

    
    /**
     * Needed before output is visible, because nothing else in this class flushes the target
     * writer.
     */
    public void flush() throws DataCreationException {
        _outStream.flush();
    }


    private String encodeString(final String str) {
        // Wraps the text in quotes after escaping each char, so a"b becomes "a\"b"; null gives the
        // unquoted word NULL.
        if (str != null) {
            final StringBuffer buffer = new StringBuffer("\"");
            for (int i = 0; i < str.length(); ++i) {
                final char ch = str.charAt(i);
                encodeChar(buffer, ch);
            }
            buffer.append('"');
            return buffer.toString();
        } else {
            return "NULL";
        }
    }


    // Escapes newline, tab, backslash and double quote; all other chars are appended unchanged.
    private StringBuffer encodeChar(final StringBuffer buffer, final char ch) {
        switch (ch) {
        case '\n':
            buffer.append("\\n");
            break;
        case '\t':
            buffer.append("\\t");
            break;
        case '\\':
        // Backslash and quote intentionally fall through: the escape backslash is appended here,
        // and then the default case appends the char itself.
        case '"':
            buffer.append('\\');
        default:
            buffer.append(ch);
        }
        return buffer;
    }



    /**
     * Builds an ISO-style local timestamp with optional milliseconds and a zone suffix.
     * Milliseconds are padded to three digits, so 5 becomes ".005" and 50 becomes ".050". A zone
     * offset of zero gives "Z".
     */
    private String getValueString(Date date) {
        String result;
        // Both the shared Calendar and the shared formatter are used inside this lock so that
        // concurrent calls cannot mix up each other's state.
        synchronized (CALENDAR) {
            CALENDAR.setTime(date);
            final StringBuffer value = new StringBuffer(DATE_FORMAT.format(date));
            final int milliSeconds = CALENDAR.get(Calendar.MILLISECOND);
            if (milliSeconds > 0) {
                value.append('.');
                if (milliSeconds < 100) {
                    value.append('0');
                    if (milliSeconds < 10) {
                        value.append('0');
                    }
                }
                value.append(milliSeconds);
            }
            // Zone and daylight-saving offsets are added in milliseconds and then turned into
            // seconds; for example, 3600000 + 3600000 gives 7200 s, which is 2 h and 0 min and is
            // written as "+02:00".
            int zoneOffset = (CALENDAR.get(Calendar.ZONE_OFFSET) + CALENDAR.get(Calendar.DST_OFFSET))
                    / 1000;
            if (zoneOffset == 0) {
                value.append('Z');
            } else {
                if (zoneOffset > 0) {
                    value.append('+');
                } else {
                    value.append('-');
                    // A negative offset is made positive after its sign is written: -19800 s gives
                    // 330 minutes, then 5 hours and 30 minutes, written as "-05:30".
                    zoneOffset = -zoneOffset;
                }
                int zoneMinutes = zoneOffset / 60;
                final int zoneHours = zoneMinutes / 60;
                zoneMinutes -= zoneHours * 60;
                if (zoneHours < 10) {
                    value.append('0');
                }
                value.append(zoneHours);
                value.append(':');
                if (zoneMinutes < 10) {
                    value.append('0');
                }
                value.append(zoneMinutes);
            }

            result = value.toString();
        }
        
        return result;
    }


    private void print(final String type, final String id, final String value) throws DataCreationException {
        try {
            // A null identifier makes indexOf throw NullPointerException, which the catch below
            // turns into a "Missing identifier" error; quotes and slashes are rejected because "/"
            // separates the identifier from the type.
            if (id.indexOf('"') >= 0) {
                throw new DataCreationException("'\"' not allowed in identifier");
            }
            if (id.indexOf('/') >= 0) {
                throw new DataCreationException("'/' not allowed in identifier");
            }
        } catch (NullPointerException e) {
            throw new DataCreationException("Missing identifier");
        }
        // An empty or null value fails here; callers pass "NULL" rather than an empty string for
        // missing values.
        if (value == null || value.length() <= 0) {
            throw new DataCreationException("Missing value");
        }
        println(id + "/" + type + "=" + value);
    }


    private void printStartTag(final String type, final String id) {
        // The flag is set after println so that the first element after "[" gets no leading space.
        println(id + "/" + type + "=[");
        _startedNewLevel = true;
    }


    private void printEndTag() {
        // The flag is set before println so that "]" gets no leading space; println then clears
        // it, so a following sibling is separated, as in "a/I4[2]=[1 2] b/A=\"x\"".
        _startedNewLevel = true;
        println("]");
    }


    /**
     * Unlike println, this overload never ends the line and never changes _startedNewLevel, which
     * leaves that to createNull.
     */
    private void print(final String s) {
        if (_formating) {
            for (int i = 0; i < _currentLevel; ++i) {
                for (int j = 0; j < _indentCount; ++j) {
                    _outStream.print(' ');
                }
            }
        } else if (!_startedNewLevel) {
            _outStream.print(' ');
        }
        _outStream.print(s);
    }


    private void println(final String s) {
        if (_formating) {
            for (int i = 0; i < _currentLevel; ++i) {
                for (int j = 0; j < _indentCount; ++j) {
                    _outStream.print(' ');
                }
            }
            // Only formatted output ends lines; unformatted output relies on the single spaces
            // alone.
            _outStream.println(s);
        } else {
            if (!_startedNewLevel) {
                _outStream.print(' ');
            }
            _outStream.print(s);
        }
        _startedNewLevel = false;
    }

}
