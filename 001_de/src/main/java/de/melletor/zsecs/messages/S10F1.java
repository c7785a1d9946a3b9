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
 * <b>S10F1, Terminal Request</b>
 * </p>
 * 
 * <p>
 * Direction: Host ==&gt; Equipment, Equipment ==&gt; Host
 * </p>
 * 
 * <p>
 * Related Messages: S10F2
 * </p>
 * 
 * <p>
 * A Machine sends this message to the Host to display a message on an operator
 * terminal.
 * </p>
 * 
 */
public class S10F1 extends StreamFunction
{

    private static final byte STREAM = 10;

    private static final byte FUNCTION = 1;

    /** Verify that the given message is an S10F1 message */
    public static boolean isSameStreamFunction(final SecsMessage message)
    {
        // Only stream and function are compared; the W-bit and direction are not.
        return STREAM == message.getStream() && FUNCTION == message.getFunction();
    }

    public S10F1(final TerminalRequest data)
    {
        super(STREAM, FUNCTION, false, data);
    }

    public S10F1(final SecsMessage message) throws IllegalDataException
    {
        // Java evaluates the arguments left to right, so checkHeader runs before parseMessage.
        // parseMessage is static because it runs before the object exists.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }

    protected static TerminalRequest parseMessage(final SecsMessage message)
            throws IllegalDataException
    {
        return new TerminalRequest(message.getData());
    }

    /** @return the terminal request data (terminal id and text) */
    public TerminalRequest getTerminalRequest()
    {
        return (TerminalRequest) super.getData();
    }

    /**
     * *************************************************************************
     * <p>
     * DataItem for S10F1
     * </p>
     * 
     * Data Item Structure
     * <pre>
     *  L: 2
     *    1. [B]  Terminal Id
     *    2. [A]  Text
     * </pre>
     */
    public static class TerminalRequest extends SecsComposite
    {

        /**
         * The children sit at fixed positions, 0 terminal id and 1 text. The getters cast by
         * position, so keep this add order.
         */
        public TerminalRequest(final SecsBinary terminalId, final SecsAsciiItem text)
        {
            add(terminalId);
            add(text);
        }

        public TerminalRequest(final byte terminalId, final String text)
        {
            add(new SecsBinary(terminalId));
            add(new SecsAsciiItem(text));
        }

        private TerminalRequest(final SecsComponent component)
                throws IllegalDataException
        {
            // The body must be a list whose first item is binary and second ASCII. Items after the
            // second are not copied.
            SecsComposite list = checkList(component);
            add(checkBinary(list.getChild(0)));
            add(checkAscii(list.getChild(1)));
        }

        /** @return central term to display on (0 = broadcast) */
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
