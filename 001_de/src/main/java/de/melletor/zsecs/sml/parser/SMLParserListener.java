package de.melletor.zsecs.sml.parser;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link SMLParser}.
 */
public interface SMLParserListener extends ParseTreeListener {
	/**
	 * Enter a parse tree produced by {@link SMLParser#message}.
	 * @param ctx the parse tree
	 */
	void enterMessage(SMLParser.MessageContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#message}.
	 * @param ctx the parse tree
	 */
	void exitMessage(SMLParser.MessageContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#header}.
	 * @param ctx the parse tree
	 */
	void enterHeader(SMLParser.HeaderContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#header}.
	 * @param ctx the parse tree
	 */
	void exitHeader(SMLParser.HeaderContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#stream}.
	 * @param ctx the parse tree
	 */
	void enterStream(SMLParser.StreamContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#stream}.
	 * @param ctx the parse tree
	 */
	void exitStream(SMLParser.StreamContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#function}.
	 * @param ctx the parse tree
	 */
	void enterFunction(SMLParser.FunctionContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#function}.
	 * @param ctx the parse tree
	 */
	void exitFunction(SMLParser.FunctionContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#wbit}.
	 * @param ctx the parse tree
	 */
	void enterWbit(SMLParser.WbitContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#wbit}.
	 * @param ctx the parse tree
	 */
	void exitWbit(SMLParser.WbitContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#transactionId}.
	 * @param ctx the parse tree
	 */
	void enterTransactionId(SMLParser.TransactionIdContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#transactionId}.
	 * @param ctx the parse tree
	 */
	void exitTransactionId(SMLParser.TransactionIdContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#item}.
	 * @param ctx the parse tree
	 */
	void enterItem(SMLParser.ItemContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#item}.
	 * @param ctx the parse tree
	 */
	void exitItem(SMLParser.ItemContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#a}.
	 * @param ctx the parse tree
	 */
	void enterA(SMLParser.AContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#a}.
	 * @param ctx the parse tree
	 */
	void exitA(SMLParser.AContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#b}.
	 * @param ctx the parse tree
	 */
	void enterB(SMLParser.BContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#b}.
	 * @param ctx the parse tree
	 */
	void exitB(SMLParser.BContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#bool}.
	 * @param ctx the parse tree
	 */
	void enterBool(SMLParser.BoolContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#bool}.
	 * @param ctx the parse tree
	 */
	void exitBool(SMLParser.BoolContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#j}.
	 * @param ctx the parse tree
	 */
	void enterJ(SMLParser.JContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#j}.
	 * @param ctx the parse tree
	 */
	void exitJ(SMLParser.JContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#l}.
	 * @param ctx the parse tree
	 */
	void enterL(SMLParser.LContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#l}.
	 * @param ctx the parse tree
	 */
	void exitL(SMLParser.LContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#f4}.
	 * @param ctx the parse tree
	 */
	void enterF4(SMLParser.F4Context ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#f4}.
	 * @param ctx the parse tree
	 */
	void exitF4(SMLParser.F4Context ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#f8}.
	 * @param ctx the parse tree
	 */
	void enterF8(SMLParser.F8Context ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#f8}.
	 * @param ctx the parse tree
	 */
	void exitF8(SMLParser.F8Context ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#i1}.
	 * @param ctx the parse tree
	 */
	void enterI1(SMLParser.I1Context ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#i1}.
	 * @param ctx the parse tree
	 */
	void exitI1(SMLParser.I1Context ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#i2}.
	 * @param ctx the parse tree
	 */
	void enterI2(SMLParser.I2Context ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#i2}.
	 * @param ctx the parse tree
	 */
	void exitI2(SMLParser.I2Context ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#i4}.
	 * @param ctx the parse tree
	 */
	void enterI4(SMLParser.I4Context ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#i4}.
	 * @param ctx the parse tree
	 */
	void exitI4(SMLParser.I4Context ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#i8}.
	 * @param ctx the parse tree
	 */
	void enterI8(SMLParser.I8Context ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#i8}.
	 * @param ctx the parse tree
	 */
	void exitI8(SMLParser.I8Context ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#u1}.
	 * @param ctx the parse tree
	 */
	void enterU1(SMLParser.U1Context ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#u1}.
	 * @param ctx the parse tree
	 */
	void exitU1(SMLParser.U1Context ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#u2}.
	 * @param ctx the parse tree
	 */
	void enterU2(SMLParser.U2Context ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#u2}.
	 * @param ctx the parse tree
	 */
	void exitU2(SMLParser.U2Context ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#u4}.
	 * @param ctx the parse tree
	 */
	void enterU4(SMLParser.U4Context ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#u4}.
	 * @param ctx the parse tree
	 */
	void exitU4(SMLParser.U4Context ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#u8}.
	 * @param ctx the parse tree
	 */
	void enterU8(SMLParser.U8Context ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#u8}.
	 * @param ctx the parse tree
	 */
	void exitU8(SMLParser.U8Context ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#textValue}.
	 * @param ctx the parse tree
	 */
	void enterTextValue(SMLParser.TextValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#textValue}.
	 * @param ctx the parse tree
	 */
	void exitTextValue(SMLParser.TextValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#hexValue}.
	 * @param ctx the parse tree
	 */
	void enterHexValue(SMLParser.HexValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#hexValue}.
	 * @param ctx the parse tree
	 */
	void exitHexValue(SMLParser.HexValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#booleanValue}.
	 * @param ctx the parse tree
	 */
	void enterBooleanValue(SMLParser.BooleanValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#booleanValue}.
	 * @param ctx the parse tree
	 */
	void exitBooleanValue(SMLParser.BooleanValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#floatValue}.
	 * @param ctx the parse tree
	 */
	void enterFloatValue(SMLParser.FloatValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#floatValue}.
	 * @param ctx the parse tree
	 */
	void exitFloatValue(SMLParser.FloatValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#signedValue}.
	 * @param ctx the parse tree
	 */
	void enterSignedValue(SMLParser.SignedValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#signedValue}.
	 * @param ctx the parse tree
	 */
	void exitSignedValue(SMLParser.SignedValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link SMLParser#unsignedValue}.
	 * @param ctx the parse tree
	 */
	void enterUnsignedValue(SMLParser.UnsignedValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link SMLParser#unsignedValue}.
	 * @param ctx the parse tree
	 */
	void exitUnsignedValue(SMLParser.UnsignedValueContext ctx);
}
