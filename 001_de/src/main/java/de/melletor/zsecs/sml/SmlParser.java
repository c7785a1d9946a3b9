package de.melletor.zsecs.sml;

import de.melletor.zsecs.sml.parser.SMLLexer;
import de.melletor.zsecs.sml.parser.SMLParser;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import org.antlr.v4.runtime.ANTLRErrorListener;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.RuleContext;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.atn.ATNConfigSet;
import org.antlr.v4.runtime.dfa.DFA;
import org.antlr.v4.runtime.tree.ParseTree;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract Base SML Parser
 *
 * @param <ITEM> Datatype defining the content
 */
public abstract class SmlParser<ITEM> {


    /**
     * Holds this thread's syntax and prediction reports for the parse in progress. createParser
     * puts in a fresh list, the listener appends to it, and parseSml reads it. The list is per
     * thread, so two threads parsing through one instance keep separate reports, but the header
     * fields and data are shared.
     */
    ThreadLocal<List<String>> _parseErrors = new ThreadLocal<List<String>>();

    /**
     * Stream number in header.
     */
    private Byte _stream;

    /**
     * Function number (1-255) in header.
     */
    private Short _function;

    /**
     * W-Flag
     */
    private boolean _wBit;

    /**
     * Transaction ID
     */
    private long _transactionId;

    /**
     * Data of message
     */
    private ITEM _data = null;

    /**
     * Leaves every field unset: stream, function and data are null, the W bit is false and the
     * transaction ID is 0, until the subclass calls parseSml itself.
     */
    protected SmlParser() {
    }

    /**
     * Parse a SML-Message
     *
     * @param message SML-Message
     * @throws SmlParseException If parsing failed
     */
    public SmlParser(final String message) throws SmlParseException {
        // The create hooks run here, before any subclass field initialisers or constructor body,
        // so they must not rely on subclass instance state.
        parseSml(message);
    }

    /**
     * Parse a Message
     *
     * @param message Content to parse
     * @throws SmlParseException If parsing failed
     */
    protected void parseSml(final String message) throws SmlParseException {
        // Must come first, because it installs the empty error list that the listener and the
        // check at the end depend on.
        final SMLParser parser = createParser(message);
        // begin parsing at rule 'message'
        final SMLParser.MessageContext ctx = parser.message();

        // Logged before any check, so a message that is rejected still shows its tree.
        logParserTree(ctx);

        final Token currentToken = parser.getCurrentToken();
        // Input left over after the message rule is rejected instead of being ignored silently.
        if (currentToken.getType() != SMLParser.EOF) {
            throw new SmlParseException("Unexpected token '" + currentToken.getText() + "'");
        }
        final SMLParser.HeaderContext header = ctx.header();
        // Need stream/function
        if (header.stream() == null || header.function() == null) {
            throw new SmlParseException("Invalid header. Stream/Function is not defined");
        }

        try {
            // Byte accepts -128..127. A stream such as "200" raises NumberFormatException, which
            // the catch below turns into SmlParseException.
            _stream = Byte.valueOf(header.stream().getText());
            // Short parsing allows up to 32767, so the explicit check narrows the range. For
            // example, "256" fails that check and "70000" fails in valueOf.
            _function = Short.valueOf(header.function().getText());
            if (_function > 255) {
                // Thrown inside the try but not a NumberFormatException, so it propagates
                // unchanged.
                throw new SmlParseException("Message header has invalid number " + _function);
            }
            // "W" and "w" both set the flag; any other text clears it.
            _wBit = "W".equalsIgnoreCase(header.wbit().getText());
            final String id = header.transactionId().getText();
            // An empty ID means 0. A value above Long.MAX_VALUE is rejected through the catch.
            _transactionId = id.isEmpty() ? 0 : Long.parseLong(id);
        } catch (NumberFormatException e) {
            throw new SmlParseException("Message header has invalid number", e);
        }

        // The data is built before the collected errors are checked. A syntax error can therefore
        // surface first as a header or value exception, and the hooks may see a tree that ANTLR
        // patched during recovery.
        _data = createData(ctx);
        if (_parseErrors.get().size() > 0) {
            // Only the first report becomes the exception message; the rest are logged only.
            throw new SmlParseException(_parseErrors.get().get(0));
        }
    }

    private void logParserTree(final RuleContext ctx) {
        // The recursive walk, which concatenates the text of every subtree, runs only when trace
        // is enabled.
        if (LogFactory.getLog(getClass()).isTraceEnabled()) {
            logParserTree(ctx, 0);
        }
    }

    /**
     * ident is a count of spaces: the root gets 0, its children 2, grandchildren 4. getText
     * includes all descendants, so each line repeats its subtree's text.
     */
    private void logParserTree(final ParseTree ctx, final int ident) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ident; i++) {
            sb.append(" ");
        }
        sb.append(ctx.getClass().getSimpleName() + ":" + ctx.getText());
        LogFactory.getLog(getClass()).debug(sb.toString());
        for (int i = 0; i < ctx.getChildCount(); i++) {
            logParserTree(ctx.getChild(i), ident + 2);
        } // end for
    }

    protected SMLParser createParser(final String message) {
        // Lexer and parser share one listener, so both report into the same thread-local list.
        final ANTLRErrorListener listener = new ParseErrorListener();
        final SMLLexer sl = new SMLLexer(CharStreams.fromString(message));
        sl.addErrorListener(listener);
        final CommonTokenStream tokens = new CommonTokenStream(sl);
        final SMLParser parser = new SMLParser(tokens);
        // Lexing happens lazily while the parser pulls tokens, so resetting the list here still
        // comes before any lexer report.
        _parseErrors.set(new ArrayList<>());
        // This adds to ANTLR's default console listener rather than replacing it.
        parser.addErrorListener(listener);
        return parser;
    }

    /**
     * Create the data object from parsed message
     *
     * @param ctx Parser result
     * @return Generated data
     * @throws SmlParseException If parsing failed
     */
    protected ITEM createData(final SMLParser.MessageContext ctx)
            throws SmlParseException {
        ITEM data = null;
        // If several items are top-level children, the last one wins. With none, the result is
        // null.
        for (int i = 0; i < ctx.getChildCount(); i++) {
            final ParseTree item = ctx.getChild(i);
            if (item instanceof SMLParser.ItemContext) {
                try {
                    data = createContent((SMLParser.ItemContext) item);
                } catch (NumberFormatException e) {
                    LogFactory.getLog(getClass()).warn(e.getMessage());
                    throw new SmlParseException("Invalid value. " + e.getMessage(), e);
                }
            }
        }
        return data;
    }

    /**
     * Create an object for the given item context
     *
     * @param ctx Item
     * @return Object
     */
    protected ITEM createContent(final SMLParser.ItemContext ctx) {
        // The first child decides the type. A j item has no branch below and ends in the warning
        // with null.
        final ParseTree item = ctx.getChild(0);
        if (item instanceof SMLParser.AContext) {
            final SMLParser.AContext a = (SMLParser.AContext) item;
            return createAscii(a.textValue());
        }
        if (item instanceof SMLParser.BContext) {
            final SMLParser.BContext a = (SMLParser.BContext) item;
            return createBinary(a.hexValue());
        }
        if (item instanceof SMLParser.BoolContext) {
            final SMLParser.BoolContext a = (SMLParser.BoolContext) item;
            return createBoolean(a.booleanValue());
        }
        if (item instanceof SMLParser.F4Context) {
            final SMLParser.F4Context a = (SMLParser.F4Context) item;
            return createF4(a.floatValue());
        }

        if (item instanceof SMLParser.F8Context) {
            final SMLParser.F8Context a = (SMLParser.F8Context) item;
            return createF8(a.floatValue());
        }

        if (item instanceof SMLParser.I1Context) {
            final SMLParser.I1Context a = (SMLParser.I1Context) item;
            return createI1(a.signedValue());
        }

        if (item instanceof SMLParser.I2Context) {
            final SMLParser.I2Context a = (SMLParser.I2Context) item;
            return createI2(a.signedValue());
        }

        if (item instanceof SMLParser.I4Context) {
            final SMLParser.I4Context a = (SMLParser.I4Context) item;
            return createI4(a.signedValue());
        }

        if (item instanceof SMLParser.I8Context) {
            final SMLParser.I8Context a = (SMLParser.I8Context) item;
            return createI8(a.signedValue());
        }

        if (item instanceof SMLParser.U1Context) {
            final SMLParser.U1Context a = (SMLParser.U1Context) item;
            return createU1(a.unsignedValue());
        }

        if (item instanceof SMLParser.U2Context) {
            final SMLParser.U2Context a = (SMLParser.U2Context) item;
            return createU2(a.unsignedValue());
        }

        if (item instanceof SMLParser.U4Context) {
            final SMLParser.U4Context a = (SMLParser.U4Context) item;
            return createU4(a.unsignedValue());
        }

        if (item instanceof SMLParser.U8Context) {
            final SMLParser.U8Context a = (SMLParser.U8Context) item;
            return createU8(a.unsignedValue());
        }
        if (item instanceof SMLParser.LContext) {
            final SMLParser.LContext a = (SMLParser.LContext) item;
            return createList(a.item());
        }
        // Returns null instead of failing, so an unknown item yields null data without an
        // exception.
        LogFactory.getLog(getClass()).warn("Unknown item " + item.getClass() + ":" + item.getText());
        return null;
    }

    /**
     * Create ascii value
     *
     * @param text value definition
     * @return Ascii object representation
     */
    abstract ITEM createAscii(final List<SMLParser.TextValueContext> text);

    /**
     * Create byte array
     *
     * @param hex value definition
     * @return Byte array
     */
    abstract ITEM createBinary(final List<SMLParser.HexValueContext> hex);

    /**
     * Create Boolean value
     *
     * @param bool value definition
     * @return Boolean object
     */
    abstract ITEM createBoolean(final List<SMLParser.BooleanValueContext> bool);

    /**
     * Create float value
     *
     * @param val value definition
     * @return Float object
     */
    abstract ITEM createF4(final List<SMLParser.FloatValueContext> val);

    /**
     * Create double value
     *
     * @param val value definition
     * @return Double object
     */
    abstract ITEM createF8(final List<SMLParser.FloatValueContext> val);

    /**
     * Create 1 byte signed value
     *
     * @param value value definition
     * @return Number object
     */
    abstract ITEM createI1(List<SMLParser.SignedValueContext> value);

    /**
     * Create 2 byte signed value
     *
     * @param value value definition
     * @return Number object
     */
    abstract ITEM createI2(final List<SMLParser.SignedValueContext> value);

    /**
     * Create 4 byte signed value
     *
     * @param value value definition
     * @return Number object
     */
    abstract ITEM createI4(final List<SMLParser.SignedValueContext> value);

    /**
     * Create 8 byte signed value
     *
     * @param value value definition
     * @return Number object
     */
    abstract ITEM createI8(final List<SMLParser.SignedValueContext> value);

    /**
     * Create 1 byte unsigned value
     *
     * @param valub value definition
     * @return Number object
     */
    abstract ITEM createU1(final List<SMLParser.UnsignedValueContext> valub);

    /**
     * Create 2 byte unsigned value
     *
     * @param value value definition
     * @return Number object
     */
    abstract ITEM createU2(final List<SMLParser.UnsignedValueContext> value);

    /**
     * Create 4 byte unsigned value
     *
     * @param value value definition
     * @return Number object
     */
    abstract ITEM createU4(final List<SMLParser.UnsignedValueContext> value);

    /**
     * Create 8 byte unsigned value
     *
     * @param value value definition
     * @return Number object
     */
    abstract ITEM createU8(final List<SMLParser.UnsignedValueContext> value);

    /**
     * Create a  list
     *
     * @param items Items defining the list
     * @return List object
     */
    abstract ITEM createList(final List<SMLParser.ItemContext> items);

    /**
     * Stream number in header.
     */
    public Byte getStream() {
        return _stream;
    }

    /**
     * Function number (1-255) in header.
     */
    public Short getFunction() {
        return _function;
    }

    /**
     * W-Flag
     */
    public boolean isWBit() {
        return _wBit;
    }

    /**
     * Transaction ID
     */
    public long getTransactionId() {
        return _transactionId;
    }

    /**
     * Data of message
     */
    public ITEM getData() {
        return _data;
    }

    /**
     * Listener for antlr messages
     */
    class ParseErrorListener implements ANTLRErrorListener {
        /**
         * Writes into the enclosing instance's list for the thread doing the parse.
         */
        @Override
        public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line, int charPositionInLine, String msg, RecognitionException e) {
            final String errorMessage = "Syntax error in line " + line + ": " + msg;
            LogFactory.getLog(this.getClass()).warn(errorMessage);
            _parseErrors.get().add(errorMessage);
        }

        /**
         * This, full-context and ambiguity reports are all recorded like syntax errors. Any of
         * them makes parseSml reject a message that otherwise parsed.
         */
        @Override
        public void reportContextSensitivity(Parser recognizer, DFA dfa, int startIndex, int stopIndex, int prediction, ATNConfigSet configs) {
            LogFactory.getLog(this.getClass()).warn("reportContextSensitivity:" + dfa);
            _parseErrors.get().add(dfa.toString());
        }

        @Override
        public void reportAttemptingFullContext(Parser recognizer, DFA dfa, int startIndex, int stopIndex, BitSet conflictingAlts, ATNConfigSet configs) {
            LogFactory.getLog(this.getClass()).warn("reportAttemptingFullContext:" + dfa);
            _parseErrors.get().add(dfa.toString());
        }

        @Override
        public void reportAmbiguity(Parser recognizer, DFA dfa, int startIndex, int stopIndex, boolean exact, BitSet ambigAlts, ATNConfigSet configs) {
            LogFactory.getLog(this.getClass()).warn("reportAmbiguity: " + dfa);
            _parseErrors.get().add(dfa.toString());
        }
    }
}
