package de.melletor.zsecs.sml;

import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsBoolean;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsF4Item;
import de.melletor.zsecs.composite.SecsF8Item;
import de.melletor.zsecs.composite.SecsI1Item;
import de.melletor.zsecs.composite.SecsI2Item;
import de.melletor.zsecs.composite.SecsI4Item;
import de.melletor.zsecs.composite.SecsI8Item;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;
import de.melletor.zsecs.composite.SecsU2Item;
import de.melletor.zsecs.composite.SecsU4Item;
import de.melletor.zsecs.composite.SecsU8Item;

import java.util.List;

import static de.melletor.zsecs.sml.SmlNotation.ASCII_TAG;
import static de.melletor.zsecs.sml.SmlNotation.BINARY_TAG;
import static de.melletor.zsecs.sml.SmlNotation.BOOLEAN_TAG;
import static de.melletor.zsecs.sml.SmlNotation.END_TAG;
import static de.melletor.zsecs.sml.SmlNotation.F4_TAG;
import static de.melletor.zsecs.sml.SmlNotation.F8_TAG;
import static de.melletor.zsecs.sml.SmlNotation.I1_TAG;
import static de.melletor.zsecs.sml.SmlNotation.I2_TAG;
import static de.melletor.zsecs.sml.SmlNotation.I4_TAG;
import static de.melletor.zsecs.sml.SmlNotation.I8_TAG;
import static de.melletor.zsecs.sml.SmlNotation.LIST_TAG;
import static de.melletor.zsecs.sml.SmlNotation.U1_TAG;
import static de.melletor.zsecs.sml.SmlNotation.U2_TAG;
import static de.melletor.zsecs.sml.SmlNotation.U4_TAG;
import static de.melletor.zsecs.sml.SmlNotation.U8_TAG;

/**
 * Create a message in SECS-II ASCII
 *
 */
public class SmlCreator {

    /**
     * Extra indent added for each list nesting level.
     */
    private static final int ADD_LEADING_SPACES = 2;

    protected static final String SPACE = " ";
    protected static final String NEWLINE = "\n";
    protected static final String QUOTE = "\"";

    private final SecsMessage _message;

    public SmlCreator(SecsMessage message) {
        _message = message;
    }

    public String getSML() {
        return getSML(true, 0);
    }

    public String getSML(boolean includeTransactionId) {
        return getSML(includeTransactionId, 0);
    }

    public String getSML(int maxElements) {
        return getSML(true, maxElements);
    }

    /**
     * maxElements <= 0 means no limit. Otherwise it caps list children, ASCII length and values
     * per item. Stream 1, function 3, W set, id 7 and data U1 5 give "S1F3 W 7 \n<U1 5>.".
     */
    public String getSML(boolean includeTransactionId, int maxElements) {
        StringBuilder sb = new StringBuilder("S");

        // build the SxFy
        sb.append(_message.getStream());
        sb.append("F");
        sb.append(_message.getFunction());

        // add the W bit
        if (_message.isWbit()) {
            sb.append(" W");
        }

        // add the [transaction id]
        if (includeTransactionId) {
            // The trailing space stays even when a newline follows.
            sb.append(" " + _message.getTransactionId() + " ");
        }

        // add the secs-ii elements
        SecsComponent<?> data = _message.getData();
        // Without data the result is only the header and '.', e.g. "S1F1 W 0 .".
        if (data != null) {

            sb.append(NEWLINE);
            appendSecsElement(sb, data, 0, maxElements);
            // Drops the last newline so the '.' ends the last element's line.
            sb.deleteCharAt(sb.length() - 1);
        }

        sb.append(".");

        return sb.toString();
    }

    /**
     * Dispatches the element to the correct private method, based on its type<br>
     * The passed element will be added to the given StringBuilder.
     *
     * @param sb                   String builder to use
     * @param element              element to add
     * @param indentSpaces         the amount of spaces to indent the outputted lines.
     * @param maxElementsPerObject maximum amount of elements to show for each primitive
     */
    private void appendSecsElement(StringBuilder sb, SecsComponent<?> element,
                                   int indentSpaces, int maxElementsPerObject) {
        if (element instanceof SecsComposite) {
            appendSecsComposite(sb, (SecsComposite) element, indentSpaces,
                    maxElementsPerObject);
        } else if (element instanceof SecsAsciiItem) {
            appendSecsAsciiItem(sb, (SecsAsciiItem) element, indentSpaces,
                    maxElementsPerObject);
        } else if (element instanceof SecsBinary) {
            appendSecsBinary(sb, (SecsBinary) element, indentSpaces,
                    maxElementsPerObject);
        } else if (element instanceof SecsBoolean) {
            appendSecsBoolean(sb, (SecsBoolean) element, indentSpaces,
                    maxElementsPerObject);
        } else if (element instanceof SecsNumberItem) {
            appendSecsNumberItem(sb, (SecsNumberItem) element, indentSpaces,
                    maxElementsPerObject);
        } else {
            // Any other SecsComponent subtype is rejected, so a new item type needs its own branch
            // here.
            throw new RuntimeException("Unknown SECS element type "
                    + element.getClass());
        }
    }

    /**
     * Adds multiple secs elements as a list (/ array), used when the element is of type <b>L</b>.<br>
     * The passed element will be added to the given StringBuilder.
     *
     * @param sb              String builder to use
     * @param composite       List element to add
     * @param indentSpaces    the amount of spaces to indent the outputted lines.
     * @param maxElements     maximum amount of elements to show for each primitive
     */
    private void appendSecsComposite(StringBuilder sb, SecsComposite composite, int indentSpaces, int maxElements) {

        appendLeadingSpaces(sb, indentSpaces);

        sb.append(LIST_TAG);
        sb.append(NEWLINE);

        // Children are indented two spaces deeper. The closing '>' goes back to the "<L" level.
        indentSpaces += ADD_LEADING_SPACES;

        for (int childIndex = 0; childIndex < composite.getSize(); childIndex++) {
            // At most maxElements children are written, followed by one "..." line at child
            // indentation.
            if (maxElements > 0 && childIndex == maxElements) {
                appendLeadingSpaces(sb, indentSpaces);
                sb.append("...");
                sb.append(NEWLINE);
                break;
            }
            SecsComponent<?> child = composite.getChild(childIndex);
            appendSecsElement(sb, child, indentSpaces, maxElements);
        }

        indentSpaces -= ADD_LEADING_SPACES;

        appendLeadingSpaces(sb, indentSpaces);

        sb.append(END_TAG);
        sb.append(NEWLINE);
    }

    private void appendLeadingSpaces(StringBuilder sb, int indentSpaces) {
        for (int i = 0; i < indentSpaces; i++) {
            sb.append(SPACE);
        }
    }

    /**
     * Adds an ASCII item to the given StringBuilder.
     *
     * @param sb                   String builder to use
     * @param element              String element to add
     * @param indentSpaces         the amount of spaces to indent the outputted lines
     * @param maxElementsPerObject maximum amount of elements
     */
    private void appendSecsAsciiItem(StringBuilder sb, SecsAsciiItem element, int indentSpaces,
                                     int maxElementsPerObject) {

        appendLeadingSpaces(sb, indentSpaces);
        sb.append(ASCII_TAG);
        sb.append(SPACE);

        String value = element.getString();
        String maskedString = getMaskedString(value, maxElementsPerObject);

        sb.append(maskedString);
        sb.append(END_TAG);
        sb.append(NEWLINE);
    }

    /**
     * Returns the given String masked in quotes, e.g. "foo", and
     * exchanges non-printable characters with hexadecimal representation, e.g. "foo" 0x02 "bar"
     *
     * @param value                String value to mask
     * @param maxElementsPerObject maximum size of string
     */
    protected String getMaskedString(String value, int maxElementsPerObject) {
        // An empty value is written as two quotes, so the item still shows a value.
        if (value.isEmpty()) {
            return QUOTE + QUOTE;
        }
        StringBuilder sb = new StringBuilder();

        // Truncation counts characters before masking. "abcdef" with max 3 gives "\"abc...\"",
        // with the ellipsis inside the quotes.
        boolean isTruncated = maxElementsPerObject > 0 && value.length() > maxElementsPerObject;
        String stringToWrite = isTruncated ? value.substring(0, maxElementsPerObject) : value;

        boolean isInsideQuote = false;
        for (int i = 0; i < stringToWrite.length(); i++) {
            char character = stringToWrite.charAt(i);
            boolean isPrintable = isPrintableChar(character);
            if (isPrintable) {
                if (!isInsideQuote) {
                    sb.append(QUOTE);
                }
                sb.append(character);
            } else {
                if (isInsideQuote) {
                    sb.append(QUOTE);
                    sb.append(SPACE);
                }
                // A control character is closed off from quoted text and written as two hex digits
                // plus a space; char 2 gives "0x02 ". A string ending in one leaves that space
                // before '>'.
                sb.append(String.format("0x%02X ", (int) character));

            }

            isInsideQuote = isPrintable;
        }

        if (isTruncated) {
            sb.append("...");
        }

        if (isInsideQuote) {
            sb.append(QUOTE);
        }

        return sb.toString();
    }

    /**
     * Determines if a char is printable, i.e. if it is a normal letter or symbol,
     * or if it is a control character with no visual representation.
     *
     * @param character char to inspect
     * @return false when you must use hexadecimal notation when printing the character.
     */
    public boolean isPrintableChar(char character) {
        // Only Unicode category Cc counts as non-printable. Every other character is written
        // inside quotes as is.
        return Character.getType(character) != Character.CONTROL;
    }

    /**
     * Adds a list of bytes to the given StringBuilder.
     *
     * @param sb                   String builder to use
     * @param element              Binary element to add
     * @param indentSpaces         the amount of spaces to indent the outputted lines
     * @param maxElementsPerObject maximum amount of elements
     */
    private void appendSecsBinary(StringBuilder sb, SecsBinary element,
                                  int indentSpaces, int maxElementsPerObject) {
        appendLeadingSpaces(sb, indentSpaces);
        sb.append(BINARY_TAG);
        sb.append(SPACE);

        byte[] valueList = element.getBytes();

        for (int j = 0; j < valueList.length; j++) {
            if (j > 0) {
                sb.append(SPACE);
            }
            // The separating space is written before the "...", e.g. max 2 of 3 bytes gives "0x01
            // 0x02 ...".
            if (maxElementsPerObject > 0 && j >= maxElementsPerObject) {
                sb.append("...");
                break;
            }
            byte b = valueList[j];
            sb.append(toHex(b));
        }

        sb.append(END_TAG);
        sb.append(NEWLINE);
    }

    public static String toHex(byte b) {
        // The shifts yield the unsigned value 0..255. Byte -1 gives 255 and "0xFF".
        int i = ((b << 24) >>> 24);
        // Values below 16 get a leading zero, so 10 gives "0x0A".
        if (i < 16.0D) {
            return "0x0" + Integer.toString(i, 16).toUpperCase();
        } else {
            return "0x" + Integer.toString(i, 16).toUpperCase();
        }
    }

    /**
     * Adds a list of booleans to the given StringBuilder.
     *
     * @param sb                   String builder to use
     * @param element              Boolean element to add
     * @param indentSpaces         the amount of spaces to indent the outputted lines
     * @param maxElementsPerObject maximum amount of elements
     */
    private void appendSecsBoolean(StringBuilder sb, SecsBoolean element,
                                   int indentSpaces, int maxElementsPerObject) {
        appendLeadingSpaces(sb, indentSpaces);
        sb.append(BOOLEAN_TAG);
        sb.append(SPACE);

        List<Boolean> valueList = element.getValueList();

        for (int j = 0; j < valueList.size(); j++) {
            if (j > 0) {
                sb.append(SPACE);
            }
            if (maxElementsPerObject > 0 && j >= maxElementsPerObject) {
                sb.append("...");
                break;
            }
            if (valueList.get(j).booleanValue()) {
                sb.append("T");
            } else {
                sb.append("F");
            }
        }

        sb.append(END_TAG);
        sb.append(NEWLINE);
    }

    /**
     * Adds a list of numbers to the given StringBuilder.
     *
     * @param sb                   String builder to use
     * @param element              Number element to add
     * @param indentSpaces         the amount of spaces to indent the outputted lines
     * @param maxElementsPerObject maximum amount of elements
     */
    private void appendSecsNumberItem(StringBuilder sb, SecsNumberItem<?> element,
                                      int indentSpaces, int maxElementsPerObject) {
        appendLeadingSpaces(sb, indentSpaces);
        appendNumberTag(sb, element);
        sb.append(SPACE);

        // Values use their own toString, so F4 and F8 print Java float and double text.
        List<Number> valueList = (List<Number>) element.getValueList();

        for (int j = 0; j < valueList.size(); j++) {
            if (j > 0) {
                sb.append(SPACE);
            }
            if (maxElementsPerObject > 0 && j >= maxElementsPerObject) {
                sb.append("...");
                break;
            }
            sb.append(valueList.get(j));
        }

        sb.append(END_TAG);
        sb.append(NEWLINE);
    }

    /**
     * Appends the numerical secs element tag
     *
     * @param sb      String builder to use
     * @param element secs element
     */
    private void appendNumberTag(StringBuilder sb, SecsNumberItem<?> element) {
        // An element matching none of these types gets no tag at all.
        if (element instanceof SecsU1Item) {
            sb.append(U1_TAG);
        } else if (element instanceof SecsU2Item) {
            sb.append(U2_TAG);
        } else if (element instanceof SecsU4Item) {
            sb.append(U4_TAG);
        } else if (element instanceof SecsU8Item) {
            sb.append(U8_TAG);
        } else if (element instanceof SecsI1Item) {
            sb.append(I1_TAG);
        } else if (element instanceof SecsI2Item) {
            sb.append(I2_TAG);
        } else if (element instanceof SecsI4Item) {
            sb.append(I4_TAG);
        } else if (element instanceof SecsI8Item) {
            sb.append(I8_TAG);
        } else if (element instanceof SecsF4Item) {
            sb.append(F4_TAG);
        } else if (element instanceof SecsF8Item) {
            sb.append(F8_TAG);
        }
    }
}
