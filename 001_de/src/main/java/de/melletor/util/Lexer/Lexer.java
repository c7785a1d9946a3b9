package de.melletor.util.Lexer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Scanner with a static registry. Each registered InputStream owns one Lexer, and the static parse
 * and message methods look that lexer up by stream. Each lexer also collects warning, error and
 * info messages in info.
 */
public class Lexer {

	private static final Log _logger = LogFactory.getLog(Lexer.class);


	/**
	 * This character denotes the end of file
	 */
	public static final int YYEOF = -1;

	/**
	 * initial size of the lookahead buffer
	 */
	private static final int ZZ_BUFFERSIZE = 16384;

	/**
	 * lexical states
	 */
	public static final int YYINITIAL = 0;
	public static final int STRING = 1;

	/**
	 * Translates characters to character classes
	 */
	public static final char[] yycmap = {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 1, 4, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 3, 3, 3,
			1, 3, 5, 6, 7, 3, 3, 3, 8, 9, 10, 11, 12, 13, 14, 15,
			16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 17, 3, 3, 18, 3, 3,
			0, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7,
			7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 19, 20, 21, 3, 7,
			3, 7, 7, 7, 7, 22, 7, 7, 7, 7, 7, 7, 7, 7, 23, 7,
			7, 7, 24, 7, 25, 7, 7, 7, 7, 7, 7, 26, 3, 27, 3, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			3, 3, 7, 7, 7, 7, 3, 3, 3, 3, 7, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 7, 3, 3, 3, 3, 7, 3, 3, 3, 3, 3,
			7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7,
			7, 7, 7, 7, 7, 7, 7, 3, 7, 7, 7, 7, 7, 7, 7, 7,
			7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7,
			7, 7, 7, 7, 7, 7, 7, 3, 7, 7, 7, 7, 7, 7, 7, 7 };

	/**
	 * row of the transition table for each DFA state
	 */
	private static final int[] yy_rowMap = { 0,  1, 2, 2, 3, 2, 4, 5, 2, 2, 6,
		2, 6, 7, 8, 2, 2, 2, 2, 2, 2, 9, 2, 2, 2, 10, 11, 12, 13, 14, 15, 2,
		2, 2, 2, 2, 16, 2, 17, 18, 19, 20 };


	/**
	 * transition table as (count, value) pairs
	 */
	private static final int yy_packed[] = {1,  2,  2,  3,  1,  2,  1,  4,  1,
		5,  1,  6,  1,  7,  1,  8,  1,  9,  1,  2,  1,  10,  1,  11,  1,  12,
		1,  2,  1,  13,  1,  14,  1,  15,  1,  16,  1,  17,  1,  2,  1,  18,
		4,  7,  1,  19,  1,  20,  2,  21,  1,  22,  1,  21,  1,  23,  1,  24,
		14,  21,  1,  25,  7,  21,  30, -1,  1,  3,  32, -1,  1,  26,  14, -1,
		4,  26,  2, -1,  1,  7,  6, -1,  1,  7,  5, -1,  2,  7,  1, -1,  1,  7,
		5, -1,  4,  7,  18, -1,  1,  14,  21, -1,  1,  27,  4, -1,  1,  28,  26,
		-1,  1,  29,  1, -1,  1,  14,  5, -1,  1,  30,  5, -1,  2,  21,  1, -1,
		1,  21,  2, -1,  14,  21,  1, -1,  7,  21,  5, -1,  1,  31,  14, -1,  1,
		32,  2, -1,  1,  33,  1,  34,  1,  35,  2, -1,  1,  26,  6, -1,  1,  26,
		5, -1,  2,  26,  1, -1,  1,  26,  5, -1,  4,  26,  2, -1,  28,  36,  2,
		28,  1,  37,  1,  28,  1,  38,  23,  28,  16, -1,  1,  39,  22, -1,  1,
		40,  1, -1,  1,  40,  2, -1,  1,  40,  11, -1,  10,  36,  1,  41,  17,
		36,  2, -1,  1,  37,  41, -1,  1,  39,  5, -1,  1,  30,  21, -1,  1,  40,
		11, -1,  10,  36,  1,  41,  4,  36,  1,  37,  12,  36};

	/**
	 * the unpacked transition table
	 */
	private static final int[][] yytrans = yy_unpack(yy_packed);

	/* error codes */
	private static final int YY_UNKNOWN_ERROR = 0;
	private static final int YY_ILLEGAL_STATE = 1;
	private static final int YY_NO_MATCH      = 2;
	private static final int YY_PUSHBACK_2BIG = 3;

	/* error messages for the codes above */
	private static final String YY_ERROR_MSG[] = {
			"Unkown internal scanner error",
			"Internal error: unknown state",
			"Error: could not match input",
			"Error: pushback value was too large"
	};

	/**
	 * YY_IS_FINAL[aState] is true if <code>aState</code> is an accepting state
	 */
	private static final boolean[] YY_IS_FINAL   = { false, false, true, true,
		true, true, true, true, true, true, true, true,
		true, true, true, true, true, true, true, true,
		true, true, true, true, true, true, true, false,
		false, false, true, true, true, true, true, true,
		false, true, true, true, true, false
	};


	/**
	 * YY_IS_NOLOOKAHEAD[aState] is true if no further input is read after <code>aState</code>
	 */
	private static final boolean[] YY_IS_NOLOOKAHEAD = { false, false, true, true,
		false, true, false, false, true, true, false,
		true, false, false, false, true, true, true, true,
		true, true, false, true, true, true, false, false,
		false, false, false, false, true, true, true, true,
		true, false, true, false, false, false, false
	};

	/**
	 * Expands the run-length pairs of yy_packed into the full transition table once, during class
	 * initialisation.
	 */
	private static int[][] yy_unpack(int[] packed) {


		// The table has 21 rows because the largest row index in yy_rowMap is 20, and 28 columns
		// because yycmap yields character classes 0 to 27. The (count, value) pairs in yy_packed
		// must therefore add up to exactly 21 * 28 = 588 cells.
		int temp[][] = new int[21][28];

		int i = 0;int base =0;int j =0;
		// 238 is the length of yy_packed, i.e. 119 pairs. Each pair writes its value into count
		// consecutive cells in row order, so the opening pairs (1, 2) and (2, 3) set temp[0][0] to
		// 2 and temp[0][1] and temp[0][2] to 3.
		while (i < 238) {
			int count = packed[i++];
			int value = packed[i++];
			for (int k = 0; k < count; k++) {
				temp[base][j++] = value;
				// A run may cross a row boundary; the column wraps to 0 and filling continues in
				// the next row.
				if (j >= 28) {
					j = 0;
					base++;
				}
			}

		}
		return temp;
	}



	/**
	 * the input device
	 */
	private Reader yy_reader;

	/**
	 * the current state of the DFA
	 */
	private int yy_state;

	/**
	 * the current lexical state
	 */
	private int yy_lexical_state = YYINITIAL;

	/**
	 * this buffer contains the current text to be matched and is
	 * the source of the yytext() string
	 */
	private char yy_buffer[] = new char[ZZ_BUFFERSIZE];

	/**
	 * the text position at the last accepting state
	 */
	private int yy_markedPos;

	/**
	 * the current text position in the buffer
	 */
	private int yy_currentPos;

	/**
	 * startRead marks the beginning of the yytext() string in the buffer
	 */
	private int yy_startRead;

	/**
	 * endRead marks the last character in the buffer, that has been read
	 * from input
	 */
	private int yy_endRead;

	/**
	 * number of newlines encountered up to the start of the matched text
	 */
	private int yyline;

	/**
	 * number of newlines encountered up to the end of the last match
	 */
	private int yy_newLineCount;

	/**
	 * the number of characters up to the start of the matched text
	 */
	private int yychar;

	/**
	 * the number of characters up to the end of the last match
	 */
	private int yy_newCharCount;

	/**
	 * the number of characters from the last newline up to the start of the
	 * matched text
	 */
	private int yycolumn;

	/**
	 * the column at the end of the last match
	 */
	private int yy_newcolumn;

	/**
	 * yy_atBOL == true <=> the lexer is currently at the beginning of a line
	 */
	private boolean yy_atBOL = true;

	/**
	 * yy_atEOF == true <=> the lexer is at the end of file
	 */
	private boolean yy_atEOF;

	/**
	 * this reference hold the current lexer object
	 */
	public static Lexer actualLexer;

	/**
	 * this vector hold all known lexer
	 */
	public static Vector lexerList = new Vector();

	public Yytoken token;

	public Yytoken memberYytoken = null;

	public Yytoken exceptionInfo = null;

	public StringBuffer info;

	public InputStream inputAscii;

	public int warnings =0;

	public int errors =0;

	/**
	 * These type constants index typeStrings and shortTypeString, so the three lists must stay in
	 * the same order.
	 */
	public static int LISTSEPARATORSTART = 0;

	public static int LISTSEPARATOREND = 1;

	public static int DEFSTART = 2;

	public static int DEFEND = 3;

	public static int DEFINEDBY = 4;

	public static int ASSIGNMENT = 5;

	public static int DECLPARAMSTART = 6;

	public static int DECLPARAMEND = 7;

	public static int LISTSEPARATOR = 8;

	public static int IDENTIFIER = 9;

	public static int NUMBER = 10;

	public static int STRINGVALUE = 11;

	public static int MACRO = 12;

	public static int PLUS = 13;

	public static int UNKNOWN = 14;

	static {
		// Runs once, when the class is loaded.
		System.out.println("Version 2.2");
	}

	/**
	 * Strings for yytoken
	 */
	public static String[] typeStrings = {  "LISTSEPARATORSTART",
		"LISTSEPARATOREND",
		"DEFSTART",
		"DEFEND",
		"DEFINEDBY",
		"ASSIGNMENT",
		"DECLPARAMSTART",
		"DECLPARAMEND",
		"LISTSEPARATOR",
		"IDENTIFIER",
		"NUMBER",
		"STRINGVALUE",
		"MACRO",
		"PLUS",
		"UNKNOWN", };


		/**
		 * Token with a type index, a one-based position and an optional value. As a non-static
		 * inner class it needs an enclosing Lexer to be created.
		 */
		public class Yytoken {

			/**
			 * this field holds the type of this token
			 */
			public int type;

			/**
			 * this field holds the line-number of this token
			 */
			public int line;

			/**
			 * this field holds the start-column of this token
			 */
			public int column;

			/**
			 * this object referenced the value of this token
			 */
			public Object value;

			public String text;

			/**
			 * Initialization of Yytoken
			 * L :  line  = line + 1 give line number
			 * C :  column = coloum + 1 gives column number
			 *
			 * @param type of the token
			 * @param line of the token
			 * @param column of the token
			 * @param value of the token
			 */
			public Yytoken (int type, int line, int column, Object value) {
				this.type = type;
				// Lines and columns arrive zero-based from the scanner and are stored one-based.
				this.line = line + 1;
				this.column = column + 1;
				this.value = value;
			}

			/**
			 * Initialization of yytoken without value
			 * @param type of the token
			 * @param line of the token
			 * @param column of the token
			 */
			public Yytoken (int type, int line, int column) {
				this(type, line, column, null);
			}

			/**
			 * Returns index, line, colum and value if exist
			 * @return String
			 */
			@Override
			public String toString() {
				try {
					// A type outside typeStrings prints as "undefined" instead of failing; the
					// result is also kept in text.
					text = "(type = "+ typeStrings[type]+", line = "+line+", column = "+column+", value = "+value+")";
				} catch (ArrayIndexOutOfBoundsException e) {
					text = "(type = undefined, line = "+line+", column = "+column+", value = "+value+")";
				}
				return text;
			}
		}

		/**
		 * buffer for scanning strings
		 */
		StringBuffer string = new StringBuffer();

		/**
		 * Returns null for a token without a value.
		 */
		public static String getStringValue(Yytoken yytoken) {
			if (yytoken.value != null) {
				return yytoken.value.toString();
			}
			return null;
		}


		public Yytoken getMacro(String macroID) throws LexerException {
			_logger.error("Macros not implemented");
			return null;
		}


		/**
		 * Return a Yytoken object without a value
		 *
		 * @param type of the token
		 * @return Yytoken
		 */
		public Yytoken yytoken (int type) {
			return new Yytoken(type, yyline, yycolumn);
		}

		/**
		 * Return a Yytoken object with a value
		 *
		 * @param type of the token
		 * @param value to associate to the token
		 * @return Yytoken
		 */
		public Yytoken yytoken(int type, Object value) {
			return new Yytoken(type, yyline, yycolumn, value);
		}

		/**
		 * This method create a lexer for every input stream.<br>
		 * This allows to parse several inputs
		 * parallely without wrong output.
		 *
		 * @see Lexer
		 * @param inputStream
		 */
		public static synchronized void createLexer(InputStream inputStream) {
			// There is no duplicate check. Registering the same stream twice adds a second lexer,
			// and checkLexer finds the earlier one first.
			Lexer aLexer = new Lexer(inputStream);
			aLexer.info= new StringBuffer();
			aLexer.inputAscii = inputStream;
			_logger.debug("Create new Lexer object: "+aLexer);
			lexerList.addElement(aLexer);
		}

		/**
		 * This method must call on the end of Lexer object
		 * to remove the Lexer from list
		 *
		 * @param inputStream
		 * @exception IOException throws on this signal no lexer exist.
		 */
		public static void removeLexer(InputStream inputStream)
		throws IOException {
			Lexer aLexer = checkLexer(inputStream);
			_logger.debug("<LEXER>   Try to remove Lexer object: "+aLexer);
			if (aLexer != null) {
				lexerList.removeElement(aLexer);
				// the cached lexer must not be found after its removal
				if (actualLexer == aLexer) {
					actualLexer = null;
				}
				_logger.debug("<LEXER>   Remove Lexer object sucessfully: "+aLexer);
			} else {
				_logger.debug("<LEXER>   Lexer object not found: "+aLexer);
			}
		}

		/**
		 * Returns true when a lexer is registered for this stream; the lexer itself is only
		 * logged.
		 */
		public static boolean isLocked(InputStream inputStream) {
			Lexer aLexer = null;
			try {
				aLexer = checkLexer(inputStream);
			} catch (IOException e) {
				return false;
			}
			_logger.debug("Lexer is locked: "+aLexer);
			return true;
		}

		/**
		 * This method registers a lexer created by the caller.<br>
		 * This allows to parse several inputs
		 * parallely without wrong output.
		 *
		 * @see Lexer
		 * @param userLexer
		 */
		public static synchronized void createLexer(Lexer userLexer)
		throws IOException {
			Lexer aLexer = null;

			if (userLexer == null) {
				_logger.error("ERROR: Lexer object is null.");
				throw new IOException("Lexer is null");
			}
			// A lexer already registered for the same stream is kept, and userLexer is not added.
			try {
				aLexer = checkLexer(userLexer.inputAscii);
				_logger.warn("Warning: Lexer object already exist!!! "+userLexer);
			} catch (IOException e) {
				// A new lexer needs inputAscii, since that stream is the key for every lookup.
				if (userLexer.inputAscii == null) {
					_logger.error("ERROR: AsciiInput from lexer object is null.");
					throw new IOException("AsciiInput is null");
				}
				if (userLexer.info == null) {
					userLexer.info= new StringBuffer();
				}
				_logger.error("Create new Lexer object: "+userLexer);
				lexerList.addElement(userLexer);
			}
		}

		/**
		 * This method must call on the end of Lexer object
		 * to remove the Lexer from list
		 *
		 * @param userLexer
		 * @exception IOException throws on this signal no lexer exist.
		 */
		public static void removeLexer(Lexer userLexer) throws IOException {
			Lexer aLexer = checkLexer(userLexer.inputAscii);
			_logger.debug("Remove Lexer object: "+aLexer);
			lexerList.removeElement(aLexer);
			// the cached lexer must not be found after its removal
			if (actualLexer == aLexer) {
				actualLexer = null;
			}
		}

		public static boolean isLocked(Lexer userLexer) {
			Lexer aLexer = null;
			try {
				aLexer = checkLexer(userLexer.inputAscii);
			} catch (IOException e) {
				return false;
			}
			_logger.debug("Lexer is locked: "+aLexer);
			return true;
		}

		/**
		 *
		 * @param inputStream
		 * @return Lexer
		 * @exception IOException throws on this signal no lexer exist.
		 */
		public static Lexer checkLexer(InputStream inputStream) throws IOException {
			Lexer aLexer;
			int elements;
			int number;

			// The last found lexer is cached in actualLexer to skip the list search. Streams are
			// matched by identity, not by equals.
			if (actualLexer != null) {
				aLexer = actualLexer;
				if (aLexer.inputAscii == inputStream) {
					return aLexer;
				}
			}
			synchronized(lexerList) {
				elements = lexerList.size();
				for (number =0; number<elements; number++) {
					aLexer = (Lexer)lexerList.elementAt(number);
					if (aLexer.inputAscii == inputStream) {
						actualLexer = aLexer;
						return aLexer;
					}
				}
			}
			// An unregistered stream is reported as IOException, which isLocked and
			// createLexer(Lexer) use as the "not registered" signal.
			throw new IOException("No Lexer defined.");
		}


		/**
		 * This is a one-token pushback: the next parse call returns the current token again
		 * instead of scanning. Pushing twice before that parse stores the same token again.
		 */
		public static void pushYytoken(InputStream inputStream)
		throws IOException {
			Lexer aLexer = checkLexer(inputStream);
			if (aLexer.token != null) {
				aLexer.memberYytoken = aLexer.token;
			}
		}

		public static synchronized Yytoken parse(InputStream inputStream)
		throws LexerException, IOException {
			Lexer aLexer = checkLexer(inputStream);

			if (aLexer.memberYytoken == null) {
				aLexer.token = aLexer.yylex();
			} else if (aLexer.memberYytoken != null) {
				aLexer.token = aLexer.memberYytoken;
				aLexer.memberYytoken = null;
			}
			// exceptionInfo keeps the last non-null token so addError can still report it after
			// parse returned null at end of input.
			if (aLexer.token != null) {
				aLexer.exceptionInfo = aLexer.token;
			}
			return aLexer.token;
		}


		public static synchronized Yytoken parse(InputStream inputStream, int tokenType)
		throws LexerException, IOException {
			Yytoken token = null;
			Lexer aLexer = checkLexer(inputStream);

			if (aLexer.memberYytoken == null) {
				aLexer.token = aLexer.yylex();
			} else {
				aLexer.token = aLexer.memberYytoken;
				aLexer.memberYytoken = null;
			}
			if (aLexer.token == null) {
				throw new LexerException(aLexer.yytoken(tokenType), "Missing token: " + shortTypeString[tokenType]);
			}
			// Token is correct
			if (aLexer.token.type == tokenType) {
				token = aLexer.token;
			} else {
				// On a type mismatch the token is consumed, not pushed back. tokenType must be 0
				// to 14 because it indexes shortTypeString.
				_logger.error("LexerException: "+aLexer.token.toString() +" >>>> "+shortTypeString[tokenType]);
				throw new LexerException(aLexer.token);
			}
			if (token != null) {
				aLexer.exceptionInfo = token;
			}
			return token;
		}


		public static synchronized Yytoken parseKeyword(InputStream inputStream, String keyword)
		throws LexerException, IOException {
			Yytoken token = null;
			Lexer aLexer = checkLexer(inputStream);

			if (aLexer.memberYytoken == null) {
				aLexer.token = aLexer.yylex();
			} else if (aLexer.memberYytoken != null) {
				aLexer.token = aLexer.memberYytoken;
				aLexer.memberYytoken = null;
			}

			if (aLexer.token == null) {
				throw new LexerException(aLexer.yytoken(IDENTIFIER), "Missing keyword: " + keyword);
			}
			// Token is correct value
			if (((String)aLexer.token.value).equalsIgnoreCase(keyword)) {
				// Reached only when the token's value, cast to String, equals the keyword ignoring
				// case. A mismatching token is consumed and reported through LexerException.
				token = aLexer.token;
			} else {
				_logger.error("LexerException: "+aLexer.token.toString()+" >>>> "+ keyword);
				throw new LexerException(aLexer.token);
			}
			if (token != null) {
				aLexer.exceptionInfo = token;
			}
			return token;
		}


		/**
		 * Always throws, attaching the current token.
		 */
		public void error(String errorText) throws LexerException {
			throw new LexerException(token, errorText);
		}


		/**
		 * Constant for the shortcut notation of the token description.
		 */
		public static String[] shortTypeString = {  "[",
			"]",
			"{",
			"}",
			":",
			"=",
			"(",
			")",
			",",
			"IDENTIFIER",
			"NUMBER",
			"STRINGVALUE",
			"MACRO",
			"PLUS",
			"Unknown",};


			public static void addWarning(InputStream inputStream, String message)
			throws IOException {
				Lexer aLexer = checkLexer(inputStream);

				aLexer.info.append("WARNING:\t" + message+"\n");
				aLexer.warnings++;
			}

			public static void addError(InputStream inputStream, String message, Yytoken xtoken)
			throws IOException {
				Lexer aLexer = checkLexer(inputStream);

				// With no message, the current token, or else the last accepted one, is appended
				// without a trailing newline. The error count rises either way.
				if (message == null) {
					if (aLexer.token != null)
						aLexer.info.append("\tLexerInformation: " + aLexer.token.toString());
					else
						aLexer.info.append("\tLexerInformation: last Token = " + String.valueOf(aLexer.exceptionInfo));
				} else {
					aLexer.info.append("ERROR:\t" + message+"\n");
				}
				aLexer.errors++;
			}

			public static void addInfo(InputStream inputStream, String message) throws IOException {
				Lexer aLexer = checkLexer(inputStream);

				aLexer.info.append("INFO:\t" + message+"\n");
			}

			public static StringBuffer getInfo(InputStream inputStream) throws IOException {
				return checkLexer(inputStream).info;
			}


			public static int getWarnings(InputStream inputStream) throws IOException{
				Lexer aLexer = checkLexer(inputStream);
				return aLexer.warnings;
			}

			public static int getErrors(InputStream inputStream) throws IOException {
				Lexer aLexer = checkLexer(inputStream);
				return aLexer.errors;
			}

			/**
			 * Creates a new scanner
			 * there is also java.io.Reader version of this constructor.
			 *
			 * @param   in  the java.io.Inputstream to read input from.
			 */
			public Lexer(InputStream in) {
				// InputStreamReader without a charset decodes with the platform default.
				this.yy_reader = new InputStreamReader(in);
			}

			/**
			 * Creates a new scanner.
			 * There is also a java.io.InputStream version of this constructor.
			 *
			 * @param   in  the java.io.Reader to read input from.
			 */
			public Lexer(Reader in) {
				this.yy_reader = in;
			}


			private int yy_advance() throws java.io.IOException {

				/* standard case */
				if (yy_currentPos < yy_endRead) return yy_buffer[yy_currentPos++];

				/* if the eof is reached, we don't need to work hard */
				if (yy_atEOF) return YYEOF;

				/* otherwise: need to refill the buffer */

				/* first: make room (if you can) */
				if (yy_startRead > 0) {
					// Compacting moves the current token text to the start of the buffer. Every
					// stored position is shifted by the same amount, so yytext() stays valid.
					System.arraycopy(yy_buffer, yy_startRead,
							yy_buffer, 0,
							yy_endRead-yy_startRead);

					/* translate stored positions */
					yy_endRead-= yy_startRead;
					yy_currentPos-= yy_startRead;
					yy_markedPos-= yy_startRead;
					yy_startRead = 0;
				}

				/* is the buffer big enough? */
				if (yy_currentPos >= yy_buffer.length) {
					/* if not: blow it up */
					char newBuffer[] = new char[yy_currentPos*2];
					// The new buffer is twice the current position, e.g. 16384 becomes 32768, so a
					// token longer than the buffer can still be held whole.
					System.arraycopy(yy_buffer, 0, newBuffer, 0, yy_buffer.length);
					yy_buffer = newBuffer;
				}

				/* finally: fill the buffer with new input */
				int numRead = yy_reader.read(yy_buffer, yy_endRead,
						yy_buffer.length-yy_endRead);

				// Returning YYEOF here leaves yy_atEOF false; yylex sets it once end of input is
				// seen with no text left.
				if (numRead == -1) return YYEOF;

				yy_endRead+= numRead;
				return yy_buffer[yy_currentPos++];
			}

			private void yyclose() throws java.io.IOException {
				yy_atEOF = true;            /* indicate end of file */
				yy_reader.close();
			}

			private int yystate() {
				return yy_lexical_state;
			}

			/**
			 * The text runs from yy_startRead to yy_markedPos, the end of the last accepted match,
			 * not to yy_currentPos.
			 */
			private String yytext() {
				return (new String( yy_buffer, yy_startRead, yy_markedPos-yy_startRead ));
			}

			private int yylength() {
				return yy_markedPos-yy_startRead;
			}

			private void yy_ScanError(int errorCode) {
				try {
					System.out.println(YY_ERROR_MSG[errorCode]);
				} catch (ArrayIndexOutOfBoundsException e) {
					System.out.println(YY_ERROR_MSG[YY_UNKNOWN_ERROR]);
				}
				// Whatever the code, the thrown RuntimeException carries the generic message; the
				// specific one only goes to standard output.
				throw new RuntimeException(YY_ERROR_MSG[YY_UNKNOWN_ERROR]);
			}

			private void yybegin(int newState) {
				yy_lexical_state = newState;
			}

			private void yypushback(int number ) {
				if ( number > yylength() ) yy_ScanError(YY_PUSHBACK_2BIG);
				// Pushback only moves the end of the match back; it may not exceed the length of
				// the matched text, or a scan error is thrown.
				yy_markedPos-= number;
			}

			public Yytoken yylex() throws java.io.IOException, LexerException {

				int yy_input;
				int yy_action;
				int yy_tempLineCount;
				int yy_tempcolumn;

				while (true) {
					// Line and column restart from the end of the previous match. yyline and
					// yycolumn are therefore zero-based start positions, which Yytoken turns into
					// one-based numbers.
					yy_tempLineCount = yy_newLineCount;
					yyline= yy_tempLineCount;
					yy_tempcolumn = yy_newcolumn;
					yycolumn= yy_tempcolumn;

					yy_action = -1;

					// Each attempt starts right after the last accepted match, discarding any
					// lookahead read beyond it.
					yy_currentPos = yy_startRead = yy_markedPos;

					// The lexical state number doubles as the DFA start state: YYINITIAL starts at
					// state 0 and STRING at state 1.
					yy_state = yy_lexical_state;

					/* run the DFA until no transition is left or a final state without lookahead is hit */
					while (true) {

						yy_input = yy_advance();
						if (yy_input == YYEOF) break;

						// A newline resets the column to 0, so the first character on the next
						// line ends at column 1.
						if (yy_input == '\n') {
							yy_tempcolumn = 0;
							yy_tempLineCount++;
						} else {
							yy_tempcolumn++;
						}
						// yycmap has 256 entries, so only characters 0 to 255 have a class in this
						// table. Any other character has no transition and ends the current match
						// attempt.
						if (yy_input >= yycmap.length) break;
						yy_input = yycmap[yy_input];
						// A transition value of -1 means no move is possible from this state on
						// this class, which ends the current match attempt.
						int yy_next = yytrans[yy_rowMap[yy_state]][yy_input];
						if (yy_next == -1) break;
						yy_state = yy_next;

						// Position, line count and column are committed only on reaching an
						// accepting state. Characters read as lookahead beyond the last accepting
						// state are dropped and read again by the next attempt.
						if (YY_IS_FINAL[yy_state]) {
							yy_action = yy_state;
							yy_markedPos = yy_currentPos;
							yy_newLineCount = yy_tempLineCount;
							yy_newcolumn = yy_tempcolumn;
							if (YY_IS_NOLOOKAHEAD[yy_state]) break;
						}

					}

					switch (yy_action) {

					case 3:
					case 4:
					case 37:
					case 38:
						/* matched text yields no token */
						break;
					case 2:
					{
						return yytoken(UNKNOWN,yytext());
					}
					case 5:
					{
						// This match starts a string value: it clears the shared string buffer and
						// switches to STRING, where the following matches append to it.
						string.setLength(0); yybegin(STRING);
					}
						break;
					case 6:
					{
						return yytoken(UNKNOWN,yytext());
					}
					case 7:
					{
						String lexeme = yytext();
						return yytoken(IDENTIFIER,lexeme);
					}
					case 8:
					{
						String lexeme = yytext();
						return yytoken(DECLPARAMSTART,lexeme);
					}
					case 9:
					{
						String lexeme = yytext();
						return yytoken(DECLPARAMEND,lexeme);
					}
					case 10:
					{
						String lexeme = yytext();
						return yytoken(PLUS,lexeme);
					}
					case 11:
					{
						String lexeme = yytext();
						return yytoken(LISTSEPARATOR,lexeme);
					}
					case 12:
					{
						return yytoken(UNKNOWN,yytext());
					}
					case 13:
					{
						return yytoken(UNKNOWN,yytext());
					}
					case 14:
					{
						String lexeme = yytext();
						return yytoken(NUMBER,lexeme);
					}
					case 15:
					{
						String lexeme = yytext();
						return yytoken(DEFINEDBY,lexeme);
					}
					case 16:
					{
						String lexeme = yytext();
						return yytoken(ASSIGNMENT,lexeme);
					}
					case 17:
					{
						String lexeme = yytext();
						return yytoken(LISTSEPARATORSTART,lexeme);
					}
					case 18:
					{
						String lexeme = yytext();
						return yytoken(LISTSEPARATOREND,lexeme);
					}
					case 19:
					{
						String lexeme = yytext();
						return yytoken(DEFSTART,lexeme);
					}
					case 20:
					{
						String lexeme = yytext();
						return yytoken(DEFEND,lexeme);
					}
					case 21:
					{
						string.append(yytext());
					}
						break;
					case 22:
					{
						string.append('\n');
					}
						break;
					case 23:
					{
						// This is an Error, not a LexerException, so handlers for LexerException
						// or IOException do not catch it.
						throw new Error("Illegal character line: "+yyline +"   cloumn: "+yycolumn+"   <"+yytext()+">");
					}
					case 24:
					{
						yybegin(YYINITIAL);
						// Leaving STRING returns the collected content as one STRINGVALUE token.
						// Its line and column are those of this last match, not of the string's
						// start.
						return yytoken(STRINGVALUE,string.toString());
					}
					case 25:
					{
						throw new Error("Illegal character line: "+yyline +"   cloumn: "+yycolumn+"   <"+yytext()+">");
					}
					case 26:
					{
						String lexeme = yytext();
						Yytoken macro;
						// getMacro as shown logs an error and returns null, so yylex returns null
						// here, just as at end of input.
						macro = getMacro(lexeme);
						return macro;
					}
					case 30:
					{
						String lexeme = yytext();
						return yytoken(NUMBER,lexeme);
					}
					case 31:
					{
						string.append('\"');
					}
						break;
					case 32:
					{
						string.append('\\');
					}
						break;
					case 33:
					{
						string.append('\n');
					}
						break;
					case 34:
					{
						string.append('\r');
					}
						break;
					case 35:
					{
						string.append('\t');
					}
						break;
					case 39:
					{
						String lexeme = yytext();
						return yytoken(NUMBER,lexeme);
					}
					case 40:
					{
						String lexeme = yytext();
						return yytoken(NUMBER,lexeme);
					}
					default:
						// Reaching here means no accepting state was hit. At end of input with
						// nothing consumed, the scanner records EOF and returns null, and later
						// yy_advance calls return YYEOF at once. Any other unmatched input is a
						// scan error.
						if (yy_input == YYEOF && yy_startRead == yy_currentPos) {
							yy_atEOF = true;

							return null;

						} else {
							// yy_ScanError always throws, so this branch never returns.
							yy_ScanError(YY_NO_MATCH);
						}
					}
				}
			}

}
