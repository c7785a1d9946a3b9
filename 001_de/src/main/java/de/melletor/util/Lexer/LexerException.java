/*
 * Wraps a Lexer.Yytoken whose text becomes the message, optionally followed by extra text on a new
 * line, and exposes the token's line, column, type and value.
 */
package de.melletor.util.Lexer;

public class LexerException extends Exception {

	private Lexer.Yytoken token;

	public LexerException(Lexer.Yytoken token) {
		super(token.toString());
		this.token = token;
	}

	public LexerException(Lexer.Yytoken token, String text) {
		super(token.toString() + "\n" + text);
		this.token = token;
	}

	public int getLine() {
		return token.line;
	}

	public int getColumn() {
		return token.column;
	}

	public int getType() {
		return token.type;
	}

	public Object getValue() {
		return token.value;
	}

	public String getInfo() {
		return token.toString();
	}

}
