/*
 * Splits a character stream into non-blank lines and each line into field values. The constructor
 * reads one line ahead so hasNext can answer from _nextLine; next parses that buffered line and
 * reads ahead again. readLine loops skipWhiteSpaces, consumeNextValue and consumeSeparator until
 * the separator step returns -1. Fields come back as strings, except bracketed fields, which are
 * parsed recursively into nested Object[] values.
 */
package de.melletor.mobs.csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class CsvParser {
	private BufferedReader _bufferedReader;
	private char _valueSeparator;

	private String _nextLine;

	/**
	 * The stream is wrapped only if it is not already buffered; the constructor already reads from
	 * it and may throw IOException.
	 */
	public CsvParser(Reader reader, char valueSeparator) throws IOException {
		if (reader instanceof BufferedReader) {
			_bufferedReader = (BufferedReader) reader;
		} else {
			_bufferedReader = new BufferedReader(reader);
		}
		_valueSeparator = valueSeparator;

		//---read next line in order to recognize eof correctly
		readNextLine();
	}

	public boolean hasNext() {
		return _nextLine != null;
	}

	/**
	 * Returns null once the input is exhausted rather than throwing.
	 */
	public Object[] next() throws IOException {
		if (hasNext()) {
			Object[] valueStrings = readLine(_nextLine, _valueSeparator);
			readNextLine();
			return valueStrings;
		} else {
			return null;
		}
	}

	/**
	 * Skips empty and whitespace-only lines and trims the kept one; a null _nextLine marks the end
	 * of input.
	 */
	private void readNextLine() throws IOException {
		boolean found = false;
		while (!found) {
			_nextLine = _bufferedReader.readLine();
			if (_nextLine == null) {
				found = true;
			} else {
				_nextLine = _nextLine.trim();
				if (_nextLine.length() > 0) {
					found = true;
				}
			}
		}
	}

	/**
	 * Example with ',': a, "b,c" ,[1,2] gives "a", "b,c" and the nested array "1","2". A trailing
	 * separator adds an empty value, so a, gives "a" and "".
	 */
	public static Object[] readLine(String line, char valueSeparator) {
		List<Object> values = new ArrayList<Object>();

		int pos = 0;
		do {
			pos = skipWhiteSpaces(line, pos, valueSeparator);
			pos = consumeNextValue(line, pos, valueSeparator, values);
			pos = consumeSeparator(line, pos, valueSeparator);
		} while (pos >= 0);

		Object[] valueStrings = new Object[values.size()];
		valueStrings = (Object[]) values.toArray(valueStrings);
		return valueStrings;
	}

	/**
	 * Stops at the separator even when it is whitespace, such as a tab, so empty tab-separated
	 * fields are not swallowed.
	 */
	public static int skipWhiteSpaces(String line, int pos, char valueSeparator) {
		while (pos < line.length() && line.charAt(pos) != valueSeparator &&
					 Character.isWhitespace(line.charAt(pos))) {
			pos++;
		}
		return pos;
	}

	/**
	 * Returns the index after the separator, or -1 when the line ends or the next non-blank
	 * character is not the separator. -1 ends the readLine loop, so text after a closing quote is
	 * dropped, e.g. "a"x,b yields only "a".
	 */
	public static int consumeSeparator(String line, int pos, char valueSeparator) {
		while (pos < line.length() && line.charAt(pos) != valueSeparator &&
					 Character.isWhitespace(line.charAt(pos))) {
			pos++;
		}
		if (pos < line.length() && line.charAt(pos) == valueSeparator) {
			pos++;
		} else {
			pos = -1;
		}
		return pos;
	}

	/**
	 * Appends exactly one value to values and returns the position just past it: after a closing
	 * quote or bracket, or at the separator.
	 */
	public static int consumeNextValue(String line, int pos, char valueSeparator, List<Object> values) {
		if (pos < line.length()) //---there is a next value
		{
			boolean isQuoted = false;
			boolean isArray = false;
			boolean lastCharWasEscape = false;
			boolean insideQuote = false;
			// A quote or bracket opens a quoted or array value only as the first character after
			// whitespace.
			if (line.charAt(pos) == '"') {
				isQuoted = true;
				pos++;
			} else if (line.charAt(pos) == '[') {
				isArray = true;
				pos++;
			}

			StringBuffer buffer = new StringBuffer();
			while (pos < line.length()) {
				boolean foundEnd = false;
				char currentChar = line.charAt(pos);

				// logic to recognize the end of the value
				if (isQuoted) {
					// The first unescaped quote ends the value; escaped quotes never get here
					// because they are skipped while appending below.
					if (currentChar == '"') {
						pos++;
						foundEnd = true;
					}
				} else if (isArray) {
					// Inside an array, quotes are tracked so that a ] or separator inside a quoted
					// element does not end the array. The raw text, quotes and backslashes
					// included, is buffered for readLine to parse again.
					if (!insideQuote) {
						if (currentChar == ']') {
							pos++;
							foundEnd = true;
						} else if (currentChar == '"') {
							insideQuote = true;
						}
					} else if (currentChar == '\\' && !lastCharWasEscape) {
						lastCharWasEscape = true;
					} else {
						if (currentChar == '"' && !lastCharWasEscape) {
							insideQuote = false;
						}
						lastCharWasEscape = false;
					}
				} else if (currentChar == valueSeparator) {
					foundEnd = true;
				}

				if (foundEnd) {
					//---trim unquoted string
					String value = buffer.toString();
					// Quoted values keep their spaces exactly.
					if (!isQuoted) {
						value = value.trim();
					}
					if (isArray) {
						// Arrays may nest, since the inner text goes through readLine again.
						Object[] array = readLine(value, valueSeparator);
						values.add(array);
					} else {
						values.add(value);
					}
					return pos;
				}

				// Only quoted values unescape; array text keeps its backslashes for the nested
				// parse.
				pos++;
				//---check if this is an escaped char inside a quoted value
				if (isQuoted && currentChar == '\\' && pos < line.length()) {
					//---append escaped char as is
					buffer.append(line.charAt(pos));
					pos++;
				} else {
					buffer.append(currentChar);
				}
			}

			// Reached when the line ends without a terminator: the rest is the value, untrimmed,
			// and an unclosed array stays a plain string.
			values.add(buffer.toString());
			return pos;
		} else {
			//---add empty string
			values.add("");

			//---we hit the end of the line
			return pos;
		}
	}
}
