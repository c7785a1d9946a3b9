package de.melletor.util.conversion.zdi;

import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.DataCreator;
import de.melletor.util.fileHelper.FileHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A creator class for ZDI files.
 * The given data can (but dont hast to)
 * be formated to improve readability (line breaks, indents).
 */
public class ZDICreator
	implements DataCreator
{
	/** The default for the number of characters to be inserted as indents.
	 */
	public final static int DEFAULT_INDENT_COUNT = 2;

	private boolean _formating = true;
	private int _indentCount = DEFAULT_INDENT_COUNT;

	private PrintWriter _outStream = null;

	/**
	 * In unformatted mode this suppresses the separating space. It is true right after an opening
	 * bracket and before a closing one, and false after any other token.
	 */
	private boolean _startedNewLevel = true;
	/**
	 * Nesting depth of open lists, maps and arrays, counted in indent steps of _indentCount
	 * spaces.
	 */
	private int _currentLevel = 0;

	/**
	 * constructor.
	 * uses the standard output stream as output destination.
	 */
	public ZDICreator () {
		// This PrintWriter has no autoflush, so output appears on System.out only after flush.
		_outStream = new PrintWriter(System.out);
	}

	/**
	 * constructor.
	 * uses the given stream for output.
	 */
	public ZDICreator (PrintWriter outStream) {
		_outStream = outStream;
	}

	/** constructor.
	 * uses the file with the given name for output.
	 * @exception IOException if the resp. file could not be created
	 */
	public ZDICreator (String fileName) throws IOException {
		_outStream =
			new PrintWriter(
				new FileOutputStream(
					FileHelper.getFile(fileName)));
	}

	/** determines, if the output will be formated into an easier readable
	 * representation.
	 * @param formating true: formated, false: not formated
	 * (the default is true)
	 */
	public final void setFormating (boolean formating) {
		_formating = formating;
	}

	/** @return is the created output formated? */
	public final boolean isFormating () {
		return _formating;
	}

	/** sets the number of characters , which are to be inserted as an one
	 * indent step. Only visible, when the output is formated.
	 * @param indentCount number of characters in one indent step, must
	 * be > 0
	 */
	public final void setIndentCount (int indentCount) {
		_indentCount = indentCount;
	}

	/** @see setIndentCount(); */
	public final int getIndentCount () {
		return _indentCount;
	}

	@Override
	public boolean wantsCountAtListStart () {
		// Element counts passed to the list and map methods are accepted but never written.
		return true;
	}

	@Override
	public void createNull ()
		throws DataCreationException
	{
		println("null");
		_startedNewLevel = false;
	}

	@Override
	public void createIdent (String identifier)
		throws DataCreationException
	{
		// An identifier is written as a quoted name with no value, e.g. IDENT "abc".
		print("IDENT", identifier, null);
	}

	@Override
	public void createBoolean (String identifier, boolean value)
		throws DataCreationException
	{
		print("BOOL", identifier, String.valueOf(value));
	}

	@Override
	public void createByte (String identifier, byte value)
		throws DataCreationException
	{
		print("BYTE", identifier, String.valueOf(value));
	}

	@Override
	public void createChar (String identifier, char value)
		throws DataCreationException
	{
		print("CHAR", identifier, encodeChar(value));
	}

	@Override
	public void createShort (String identifier, short value)
		throws DataCreationException
	{
		print("SHORT", identifier, String.valueOf(value));
	}

	@Override
	public void createInteger (String identifier, int value)
		throws DataCreationException
	{
		print("INT", identifier, String.valueOf(value));
	}

	@Override
	public void createLong (String identifier, long value)
		throws DataCreationException
	{
		print("LONG", identifier, String.valueOf(value));
	}

	@Override
	public void createFloat (String identifier, float value)
		throws DataCreationException
	{
		print("FLOAT", identifier, String.valueOf(value));
	}

	@Override
	public void createDouble (String identifier, double value)
		throws DataCreationException
	{
		print("DOUBLE", identifier, String.valueOf(value));
	}

	@Override
	public void createString (String identifier, String value)
		throws DataCreationException
	{
		print("STRING", identifier, encodeString(value));
	}

	@Override
	public void createDate (String identifier, long value)
		throws DataCreationException
	{
		// Uses the JVM default time zone and always includes milliseconds, e.g. value 0 in a UTC
		// zone gives "01.01.1970 00:00:00.000". The result is quoted without escaping, since the
		// pattern yields no quote or backslash.
		SimpleDateFormat converter =
			new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS");
		StringBuffer buff = new StringBuffer("\"");
		buff = converter.format(new Date(value), buff, new FieldPosition(0));
		buff.append('"');
		print("DATE", identifier, buff.toString());
	}

	@Override
	public void createPath (String identifier, String value)
		throws DataCreationException
	{
		print("PATH", identifier, encodeString(value));
	}

	@Override
	public void createBooleanArray (String identifier, boolean[] value)
		throws DataCreationException
	{
		// A non-null array becomes a bracketed block with one bare value per line. A null array is
		// written as the literal value [].
		if (value != null) {
			printStartTag("BOOL", identifier, true);
			for (int i = 0 ; i<value.length ; ++i) {
				println(String.valueOf(value[i]));
			}
			printEndTag(true);
		} else {
			// a null array is written as an empty one
			print("BOOL", identifier, "[]");
		}
	}

	@Override
	public void createByteArray (String identifier, byte[] value)
		throws DataCreationException
	{
		if (value != null) {
			printStartTag("BYTE", identifier, true);
			for (int i = 0 ; i<value.length ; ++i) {
				println(String.valueOf(value[i]));
			}
			printEndTag(true);
		} else {
			// a null array is written as an empty one
			print("BYTE", identifier, "[]");
		}
	}

	@Override
	public void createCharArray (String identifier, char[] value)
		throws DataCreationException
	{
		if (value != null) {
			printStartTag("CHAR", identifier, true);
			for (int i = 0 ; i<value.length ; ++i) {
				println(encodeChar(value[i]));
			}
			printEndTag(true);
		} else {
			// a null array is written as an empty one
			print("CHAR", identifier, "[]");
		}
	}

	@Override
	public void createShortArray (String identifier, short[] value)
		throws DataCreationException
	{
		if (value != null) {
			printStartTag("SHORT", identifier, true);
			for (int i = 0 ; i<value.length ; ++i) {
				println(Short.toString(value[i]));
			}
			printEndTag(true);
		} else {
			// a null array is written as an empty one
			print("SHORT", identifier, "[]");
		}
	}

	@Override
	public void createIntegerArray (String identifier, int[] value)
		throws DataCreationException
	{
		if (value != null) {
			printStartTag("INT", identifier, true);
			for (int i = 0 ; i<value.length ; ++i) {
				println(Integer.toString(value[i]));
			}
			printEndTag(true);
		} else {
			// a null array is written as an empty one
			print("INT", identifier, "[]");
		}
	}

	@Override
	public void createLongArray (String identifier, long[] value)
		throws DataCreationException
	{
		if (value != null) {
			printStartTag("LONG", identifier, true);
			for (int i = 0 ; i<value.length ; ++i) {
				println(Long.toString(value[i]));
			}
			printEndTag(true);
		} else {
			// a null array is written as an empty one
			print("LONG", identifier, "[]");
		}
	}

	@Override
	public void createFloatArray (String identifier, float[] value)
		throws DataCreationException
	{
		if (value != null) {
			printStartTag("FLOAT", identifier, true);
			for (int i = 0 ; i<value.length ; ++i) {
				println(Float.toString(value[i]));
			}
			printEndTag(true);
		} else {
			// a null array is written as an empty one
			print("FLOAT", identifier, "[]");
		}
	}

	@Override
	public void createDoubleArray (String identifier, double[] value)
		throws DataCreationException
	{
		if (value != null) {
			printStartTag("DOUBLE", identifier, true);
			for (int i = 0 ; i<value.length ; ++i) {
				println(Double.toString(value[i]));
			}
			printEndTag(true);
		}else {
			// a null array is written as an empty one
			print("DOUBLE", identifier, "[]");
		}
	}

	@Override
	public void createStringArray (String identifier, String[] value)
		throws DataCreationException
	{
		if (value != null) {
			printStartTag("STRING", identifier, true);
			for (int i = 0 ; i<value.length ; ++i) {
				println(encodeString(value[i]));
			}
			printEndTag(true);
		} else {
			// a null array is written as an empty one
			print("STRING", identifier, "[]");
		}
	}

	@Override
	public void startList (String identifier)
		throws DataCreationException
	{
		printStartTag("LIST", identifier, false);
	}

	@Override
	public void startList (String identifier, int elementCount)
		throws DataCreationException
	{
		printStartTag("LIST", identifier, false);
	}

	@Override
	public void endList ()
		throws DataCreationException
	{
		printEndTag(false);
	}

	@Override
	public void endList (int elementCount)
		throws DataCreationException
	{
		printEndTag(false);
	}

	@Override
	public void startMap (String identifier)
		throws DataCreationException
	{
		printStartTag("KEYEDLIST", identifier, false);
	}

	@Override
	public void startMap (String identifier, int elementCount)
		throws DataCreationException
	{
		printStartTag("KEYEDLIST", identifier, false);
	}

	@Override
	public void endMap ()
		throws DataCreationException
	{
		printEndTag(false);
	}

	@Override
	public void endMap (int elementCount)
		throws DataCreationException
	{
		printEndTag(false);
	}

	/**
	 * Flush the output stream ensuring that all data written so far is
	 * written to the underlying output stream.
	 */
	@Override
	public void flush ()
		throws DataCreationException
	{
		// PrintWriter does not throw IOException, so this never raises DataCreationException;
		// write errors show only through checkError.
		_outStream.flush();
	}

	/**
	 * Type, quoted id and value are separated by spaces, e.g. INT "n" 5. A null or empty value
	 * leaves only type and id, and a null id is written as "".
	 */
	private void print (String type, String id, String value)
		throws DataCreationException
	{
		if (value != null && value.length() > 0) {
			println(type + " " + quoteId(id) + " " + value);
		} else {
			println(type + " " + quoteId(id));
		}
	}

	/**
	 * Formatted output puts the opening bracket on its own line at the outer indent; unformatted
	 * output keeps it on the type line. Arrays open with [, lists and maps with {.
	 */
	private void printStartTag (String type, String id, boolean isArray) {
		if (_formating) {
			println(type + " " + quoteId(id));
			println(isArray ? "[" : "{");
		} else {
			println(type + " " + quoteId(id) + " " + (isArray ? "[" : "{"));
		}
		// Set so the first child is not preceded by a space in unformatted output.
		_startedNewLevel = true;
		_currentLevel++;
	}

	private void printEndTag (boolean isArray) {
		// Set before writing so no space precedes the closing bracket. Decrementing first aligns
		// the bracket with its opening one.
		_startedNewLevel = true;
		_currentLevel--;
		if (isArray) {
			println("]");
		} else {
			println("}");
		}
	}

	/**
	 * Unformatted, tokens are joined by single spaces, e.g. a list with two ints becomes LIST "a"
	 * {INT "x" 5 INT "y" 6}.
	 */
	private void println (String s) {
		if (_formating) {
			for (int i = 0 ; i<_currentLevel ; i++) {
				for (int j = 0 ; j<_indentCount ; j++) {
					_outStream.print(' ');
				}
			}
			_outStream.println(s);
		} else {
			if (!_startedNewLevel) {
				_outStream.print(' ');
			}
			_outStream.print(s);
		}
		_startedNewLevel = false;
	}

	/**
	 * Wraps the id in double quotes and puts a backslash before " and \, e.g. a"b becomes "a\"b".
	 * A null id yields "".
	 */
	private String quoteId (String id) {
		StringBuffer str = new StringBuffer();
		str.append('"');
		if (id!=null) {
			for (int i=0 ; i<id.length() ; ++i) {
				char ch = id.charAt(i);
				switch (ch) {
				case '"':
					str.append('\\');
					break;

				case '\\':
					str.append('\\');
					break;
				}
				str.append(ch);
			}
		}
		str.append('"');
		return str.toString();
	}

	/**
	 * Same escaping as quoteId. A null string is written as "".
	 */
	private String encodeString (String str) {
		StringBuffer buffer = new StringBuffer();
		buffer.append('\"');
		if (str!=null) {
			for (int i=0 ; i<str.length() ; ++i) {
				char ch = str.charAt(i);
				switch (ch) {
				case '"':
					buffer.append("\\");
					break;

				case '\\':
					buffer.append("\\");
					break;
				}
				buffer.append(ch);
			}
		}
		buffer.append('\"');
		return buffer.toString();
	}

	/**
	 * Single-quoted; only " and \ get a backslash, e.g. \ becomes '\\'.
	 */
	private String encodeChar (char ch) {
		StringBuffer buffer = new StringBuffer();
		buffer.append('\'');
		switch (ch) {
		case '"':
			buffer.append("\\");
			break;

		case '\\':
			buffer.append("\\");
			break;
		}
		buffer.append(ch);
		buffer.append('\'');
		return buffer.toString();
	}

}
