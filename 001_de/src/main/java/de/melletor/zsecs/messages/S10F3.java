package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

/**
 * <p>
 * <b>S10F3, Terminal Display, Single</b>
 * </p>
 * 
 * <p>
 * Direction: Host ==&gt; Equipment
 * </p>
 * 
 * <p>
 * Related Messages: S10F4
 * </p>
 * 
 * <p>
 * A Host sends this message to an equipment to display a message on an operator
 * terminal.
 * </p>
 * 
 */
public class S10F3 extends StreamFunction
{

    private static final byte STREAM = 10;

    private static final byte FUNCTION = 3;

    /** Verify that the given message is an S10F3 message */
    public static boolean isSameStreamFunction(final SecsMessage message)
    {
        // Only stream and function are compared; the W-bit and direction are not.
        return STREAM == message.getStream() && FUNCTION == message.getFunction();
    }

    public S10F3(final TerminalDisplaySingle data)
    {
        super(STREAM, FUNCTION, true, data);
    }

    public S10F3(final SecsMessage message) throws IllegalDataException
    {
        // Java evaluates the arguments left to right, so checkHeader runs before parseMessage.
        // parseMessage is static because it runs before the object exists.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }

    protected static TerminalDisplaySingle parseMessage(final SecsMessage message)
            throws IllegalDataException
    {
        return new TerminalDisplaySingle(message.getData());
    }

    /** @return the terminal display data (terminal id and text) */
    public TerminalDisplaySingle getTerminalDisplaySingle()
    {
        return (TerminalDisplaySingle) super.getData();
    }

    /**
     * *************************************************************************
     * <p>
     * DataItem for S10F3
     * </p>
     * 
     * Data Item Structure
     * <pre>
     *  L: 2
     *    1. [B]  Terminal Id
     *    2. [A]  Text
     * </pre>
     */
    public static class TerminalDisplaySingle extends SecsComposite
    {

        /**
         * The children sit at fixed positions, 0 terminal id and 1 text. The getters cast by
         * position, so keep this add order.
         */
        public TerminalDisplaySingle(final SecsBinary terminalId, final SecsAsciiItem text)
        {
            add(terminalId);
            add(text);
        }

        public TerminalDisplaySingle(final byte terminalId, final String text)
        {
            add(new SecsBinary(terminalId));
            add(new SecsAsciiItem(text));
        }

        private TerminalDisplaySingle(final SecsComponent component)
                throws IllegalDataException
        {
            // The body must be a list whose first item is binary and second ASCII. Items after the
            // second are not copied.
            SecsComposite list = checkList(component);
            add(checkBinary(list.getChild(0)));
            add(checkAscii(list.getChild(1)));
        }

        /** @return Central term to display on (0 = broadcast) */
        public SecsBinary getTerminalId()
        {
            return (SecsBinary) getChild(0);
        }

        /** @return Text to display */
        public SecsAsciiItem getText()
        {
            return (SecsAsciiItem) getChild(1);
        }
    }
}
