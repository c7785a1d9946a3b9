package de.melletor.util;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Provides helper methods for strings.
 */
public class StringHelper {
	public final static String VERSION = "$Header: /cvs/basic/util/_src/de/melletor/util/StringHelper.java,v 1.4 2006/06/12 08:17:09 devuser Exp $";


	static final long serialVersionUID = 1;

	/**
	 * Replaces all occurrences of tokens in a string by their value. Default token definition is used.
	 * 
	 * @param orig
	 *            the string to search for tokens
	 * @param tokens
	 *            the name/value pairs used to substitute tokens
	 * 
	 * @return the result of string substitution
	 */
	public static String replace(String orig, Hashtable tokens) {
		PropertyProvider pp = new HashtableWrapper(tokens);
		// Default syntax: $$(name:default).
		return replace(orig, pp, "$$(", ')', ':');
	}

	/**
	 * Replaces all occurrences of tokens in a string by their value. Default token definition is used.
	 * 
	 * @param orig
	 *            the string to search for tokens
	 * @param tokens
	 *            the name/value pairs used to substitute tokens
	 * 
	 * @return the result of string substitution
	 */
	public static String replace(String orig, PropertyProvider tokens) {
		return replace(orig, tokens, "$$(", ')', ':');
	}

	/**
	 * Replaces all occurrences of tokens in a string by their value.
	 * <p>
	 * <b>Token definition:</b><br>
	 * A token is defined as $$(here_comes_the_tokens_name:here_comes_the_default_value).<br>
	 * Tokens may not be nested, the starting same character sequence is ignored in token parsing algorithm.
	 * </p>
	 * <p>
	 * <b> The character sequences for starting and ending token and the separator character may (should) be set to
	 * unused values in the special case. There is no escaping. </b></br> Excuse me.
	 * </p>
	 * 
	 * @param orig
	 *            the string to search for tokens
	 * @param tokens
	 *            the name/value pairs used to substitute tokens
	 * @param startToken
	 *            character sequence that denotes the start of a token
	 * @param endChar
	 *            character that denotes the end of a token
	 * @param sepChar
	 *            character that separates name and default of a token
	 * 
	 * @return the result of string substitution
	 */
	public static String replace(String orig, PropertyProvider tokens, String startToken, char endChar, char sepChar) {
		// The name runs to the first sepChar and the rest of the token is the default; an unknown
		// name without default becomes ""; a token without endChar is copied verbatim with the
		// rest. With x unset: "a$$(x:1)b" gives "a1b", "$$(x)" gives "", "$$(x:a:b)" gives "a:b".
		StringBuffer sb = new StringBuffer(2 * orig.length());
		int index, indexColon;
		String key, value, keySpec;
		// Index of the last end character; -1 makes the first copy start at 0, and with no tokens
		// the whole string is copied at the end.
		int lastIndex = -1;

		// Search resumes after the end character, so substituted values are never rescanned.
		for (index = orig.indexOf(startToken, 0); index >= 0; index = orig.indexOf(startToken, lastIndex + 1)) {
			// append substring before token
			sb.append(orig.substring(lastIndex + 1, index));

			// The first endChar closes the token, so tokens cannot nest and a default cannot
			// contain endChar.
			lastIndex = orig.indexOf(endChar, index + startToken.length());
			if (lastIndex < 0) {
				// append rest of string on error
				sb.append(orig.substring(index));
				return sb.toString();
			}
			// Get substring of name contained in the token
			// (between '$$(' and ')' or ':')
			keySpec = orig.substring(index + startToken.length(), lastIndex);
			// Determine name and default value in the token
			indexColon = keySpec.indexOf(sepChar);
			if (indexColon >= 0)
				key = keySpec.substring(0, indexColon);
			else
				key = keySpec;
			// Determine value for token
			value = tokens.getStringProperty(key, null);
			if (value == null) {
				if (indexColon >= 0)
					value = keySpec.substring(indexColon + 1, keySpec.length());
				else
					value = "";
			}
			// Append the token's value
			sb.append(value);
		}
		// append rest of string
		sb.append(orig.substring(lastIndex + 1, orig.length()));
		return sb.toString();
	}

	/**
	 * Replaces all occurrences of tokens in a string by their value.
	 * <p>
	 * <b>Token definition:</b><br>
	 * A token is defined as $$(here_comes_the_tokens_name:here_comes_the_default_value).<br>
	 * Tokens may not be nested, the starting same character sequence is ignored in token parsing algorithm.
	 * </p>
	 * <p>
	 * <b> The character sequences for starting and ending token and the separator character may (should) be set to
	 * unused values in the special case. There is no escaping. </b></br> Excuse me.
	 * </p>
	 * 
	 * @param orig
	 *            the string to search for tokens
	 * @param tokens
	 *            the name/value pairs used to substitute tokens
	 * @param startToken
	 *            character sequence that denotes the start of a token
	 * @param endChar
	 *            character that denotes the end of a token
	 * @param sepChar
	 *            character that separates name and default of a token
	 * 
	 * @return the result of string substitution
	 */
	public static String replace(String orig, Hashtable tokens, String startToken, char endChar, char sepChar) {
		PropertyProvider pp = new HashtableWrapper(tokens);
		return replace(orig, pp, startToken, endChar, sepChar);
	}

	/**
	 * Gets a vector of all used tokens in a string. Default token definition is used.
	 * 
	 * @param orig
	 *            the string to search for tokens
	 * 
	 * @return tokens the vector of token names
	 */
	public static Vector getTokens(String orig) {
		return getTokens(orig, "$$(", ')', ':');
	}

	/**
	 * Gets a vector of all used tokens in a string. <br/>
	 * <b> The character sequences for starting and ending token and the separator character may (should) be set to
	 * unused values in the special case. There is no escaping. </b></br> Excuse me.
	 * 
	 * @param orig
	 *            the string to search for tokens
	 * @param startToken
	 *            character sequence that denotes the start of a token
	 * @param endChar
	 *            character that denotes the end of a token
	 * @param sepChar
	 *            character that separates name and default of a token
	 * 
	 * @return tokens the vector of token names
	 */
	public static Vector getTokens(String orig, String startToken, char endChar, char sepChar) {
		int index, indexColon;
		String key, keySpec;
		int lastIndex = -1;
		Vector tokens = new Vector(16);

		// Same parsing as replace(); names come in order with duplicates, and scanning stops at an
		// unterminated token.
		for (index = orig.indexOf(startToken, 0); index >= 0; index = orig.indexOf(startToken, lastIndex + 1)) {
			lastIndex = orig.indexOf(endChar, index + startToken.length());
			if (lastIndex < 0)
				return tokens;
			// Get substring of name contained in the token
			// (between '$$(' and ')' or ':')
			keySpec = orig.substring(index + startToken.length(), lastIndex);
			// Determine name in the token
			indexColon = keySpec.indexOf(sepChar);
			if (indexColon >= 0)
				key = keySpec.substring(0, indexColon);
			else
				key = keySpec;
			tokens.addElement(key);
		}
		return tokens;
	}
	
	public static String escapeForMarkup(String source) {

		// Null becomes an empty string.
		if (source == null) {

			return "";
		}

		StringBuffer rc = new StringBuffer(source.length());

		for (int i = 0; i < source.length(); i++) {

			char c = source.charAt(i);

			// Control characters other than tab, LF and CR, and everything above 126, become
			// numeric references per UTF-16 unit, e.g. 'é' gives "&#233;".
			if ((((c < 32) && (c != '\t') && (c != '\n') && (c != '\r')) || (c > 126))
					|| (c == 0xf7)) {

				rc.append("&#").append(Integer.toString(c)).append(';');

			} else {

				switch (c) {

				case '<':
					rc.append("&lt;");
					break;
				case '>':
					rc.append("&gt;");
					break;
				case '&':
					rc.append("&amp;");
					break;
				case '"':
					rc.append("&quot;");
					break;
				case '\'':
					rc.append("&apos;");
					break;

				default:
					rc.append(c);
				}
			}
		}

		return rc.toString();
	}
}
