/*
 * Empty implementation of every callback in the SML parse-tree listener, including the generic
 * rule, token and error-node hooks from ANTLR's ParseTreeListener. A subclass overrides only the
 * events it needs and inherits a no-op for each of the rest. An ANTLR ParseTreeWalker drives the
 * calls depth-first, pairing each rule's enter with its exit around the callbacks of that rule's
 * children. No state is kept here, so one instance can be walked over several trees.
 */
package de.melletor.zsecs.sml.parser;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Not abstract, so an instance can be passed to a walker as a listener that reacts to nothing.
 */
public class SMLParserBaseListener implements SMLParserListener {

    /**
     * When the walk starts at the root returned by message(), this is the first rule-specific
     * callback and exitMessage the last, because the message context holds the header and the item
     * children.
     */
    @Override
    public void enterMessage(SMLParser.MessageContext ctx) {

    }

    @Override
    public void exitMessage(SMLParser.MessageContext ctx) {

    }

    /**
     * The stream, function, wbit and transactionId contexts are children of the header, so their
     * callbacks arrive between enterHeader and exitHeader.
     */
    @Override
    public void enterHeader(SMLParser.HeaderContext ctx) {

    }

    @Override
    public void exitHeader(SMLParser.HeaderContext ctx) {

    }

    @Override
    public void enterStream(SMLParser.StreamContext ctx) {

    }

    @Override
    public void exitStream(SMLParser.StreamContext ctx) {

    }

    @Override
    public void enterFunction(SMLParser.FunctionContext ctx) {

    }

    @Override
    public void exitFunction(SMLParser.FunctionContext ctx) {

    }

    @Override
    public void enterWbit(SMLParser.WbitContext ctx) {

    }

    @Override
    public void exitWbit(SMLParser.WbitContext ctx) {

    }

    @Override
    public void enterTransactionId(SMLParser.TransactionIdContext ctx) {

    }

    @Override
    public void exitTransactionId(SMLParser.TransactionIdContext ctx) {

    }

    /**
     * An item context wraps one typed value, such as a, b, bool, a float, integer or list rule;
     * enterItem runs before that child's enter callback and exitItem runs after its exit.
     */
    @Override
    public void enterItem(SMLParser.ItemContext ctx) {

    }

    @Override
    public void exitItem(SMLParser.ItemContext ctx) {

    }

    @Override
    public void enterA(SMLParser.AContext ctx) {

    }

    @Override
    public void exitA(SMLParser.AContext ctx) {

    }

    @Override
    public void enterB(SMLParser.BContext ctx) {

    }

    @Override
    public void exitB(SMLParser.BContext ctx) {

    }

    @Override
    public void enterBool(SMLParser.BoolContext ctx) {

    }

    @Override
    public void exitBool(SMLParser.BoolContext ctx) {

    }

    @Override
    public void enterJ(SMLParser.JContext ctx) {

    }

    @Override
    public void exitJ(SMLParser.JContext ctx) {

    }

    /**
     * A list holds nested item contexts, so between enterL and exitL the walker delivers the full
     * enter/exit sequence of each element, recursing into inner lists.
     */
    @Override
    public void enterL(SMLParser.LContext ctx) {

    }

    @Override
    public void exitL(SMLParser.LContext ctx) {

    }

    @Override
    public void enterF4(SMLParser.F4Context ctx) {

    }

    @Override
    public void exitF4(SMLParser.F4Context ctx) {

    }

    @Override
    public void enterF8(SMLParser.F8Context ctx) {

    }

    @Override
    public void exitF8(SMLParser.F8Context ctx) {

    }

    @Override
    public void enterI1(SMLParser.I1Context ctx) {

    }

    @Override
    public void exitI1(SMLParser.I1Context ctx) {

    }

    @Override
    public void enterI2(SMLParser.I2Context ctx) {

    }

    @Override
    public void exitI2(SMLParser.I2Context ctx) {

    }

    @Override
    public void enterI4(SMLParser.I4Context ctx) {

    }

    @Override
    public void exitI4(SMLParser.I4Context ctx) {

    }

    @Override
    public void enterI8(SMLParser.I8Context ctx) {

    }

    @Override
    public void exitI8(SMLParser.I8Context ctx) {

    }

    @Override
    public void enterU1(SMLParser.U1Context ctx) {

    }

    @Override
    public void exitU1(SMLParser.U1Context ctx) {

    }

    @Override
    public void enterU2(SMLParser.U2Context ctx) {

    }

    @Override
    public void exitU2(SMLParser.U2Context ctx) {

    }

    @Override
    public void enterU4(SMLParser.U4Context ctx) {

    }

    @Override
    public void exitU4(SMLParser.U4Context ctx) {

    }

    @Override
    public void enterU8(SMLParser.U8Context ctx) {

    }

    @Override
    public void exitU8(SMLParser.U8Context ctx) {

    }

    @Override
    public void enterTextValue(SMLParser.TextValueContext ctx) {

    }

    @Override
    public void exitTextValue(SMLParser.TextValueContext ctx) {

    }

    @Override
    public void enterHexValue(SMLParser.HexValueContext ctx) {

    }

    @Override
    public void exitHexValue(SMLParser.HexValueContext ctx) {

    }

    @Override
    public void enterBooleanValue(SMLParser.BooleanValueContext ctx) {

    }

    @Override
    public void exitBooleanValue(SMLParser.BooleanValueContext ctx) {

    }

    @Override
    public void enterFloatValue(SMLParser.FloatValueContext ctx) {

    }

    @Override
    public void exitFloatValue(SMLParser.FloatValueContext ctx) {

    }

    @Override
    public void enterSignedValue(SMLParser.SignedValueContext ctx) {

    }

    @Override
    public void exitSignedValue(SMLParser.SignedValueContext ctx) {

    }

    @Override
    public void enterUnsignedValue(SMLParser.UnsignedValueContext ctx) {

    }

    @Override
    public void exitUnsignedValue(SMLParser.UnsignedValueContext ctx) {

    }

    /**
     * ParseTreeWalker calls this before the rule-specific enter method of every rule node, and
     * exitEveryRule after the rule-specific exit.
     */
    @Override
    public void enterEveryRule(ParserRuleContext ctx) {

    }

    @Override
    public void exitEveryRule(ParserRuleContext ctx) {

    }

    /**
     * Called once for each token leaf; tokens get no enter/exit pair.
     */
    @Override
    public void visitTerminal(TerminalNode node) {

    }

    /**
     * Called for error nodes that ANTLR inserts while recovering from a syntax error; the error
     * itself is reported separately through the parser's error listeners.
     */
    @Override
    public void visitErrorNode(ErrorNode node) {

    }
}
