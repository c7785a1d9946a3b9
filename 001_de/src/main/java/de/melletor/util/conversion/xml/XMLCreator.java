/*
 * Writes typed values, lists and maps as XML elements to an output stream in UTF-8, driven by the
 * DataCreator callbacks. Each create method turns its value into text and passes it with an
 * element name to print, which writes a full or empty element and adds a name attribute when an
 * identifier is given. All output goes through print or println, which write the XML declaration
 * once and then indent by the nesting depth held in _currentLevel. Start and end calls for lists,
 * maps and string arrays must be paired, because printStartTag raises that depth and printEndTag
 * lowers it. Settings take effect on the next line written, so the version must be set before the
 * first value to reach the declaration.
 */
package de.melletor.util.conversion.xml;

import de.melletor.util.HexString;
import de.melletor.util.StringHelper;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.DataCreator;
import de.melletor.util.fileHelper.FileHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A creator class for XML-data. The given data can (but dont hast to)
 * be formated to improve readability (line breaks, indents). Creators
 * of this type can only produce valid xml data which do not have to be
 * compatible with the xml canonical representation specification.
 */
public class XMLCreator implements DataCreator {
	public static final String XML_VERSION_1_0 = "1.0";
	public static final String XML_VERSION_1_1 = "1.1";

	/**
	 * Every string is turned into bytes with this charset, which matches the encoding named in the
	 * declaration.
	 */
	public final static Charset ENCODING = Charset.forName("UTF8");
	private final static TimeZone TIME_ZONE_UTC = TimeZone.getTimeZone("UTC");
	/**
	 * Formatted output uses the platform's line ending, so the bytes written differ between
	 * platforms.
	 */
	private final static String LINE_SEPARATOR =
		System.getProperty("line.separator");

	/** the default for the number of characters to be inserted as indents */
	public final static int DEFAULT_INDENT_COUNT = 2;

	/**
	 * When false, no indents and no line breaks are written and the whole document ends up on one
	 * line.
	 */
	private boolean _formating = true;
	/**
	 * Number of spaces per nesting level: at level 3 with the default of 2, a line gets 6 spaces.
	 * Zero or a negative value gives no indent, because the inner loop never runs.
	 */
	private int _indentCount = DEFAULT_INDENT_COUNT;
	/**
	 * Only read once, when the declaration is written before the first element.
	 */
	private String _xmlVersion = XML_VERSION_1_0;

	private OutputStream _outStream = null;

	/**
	 * Depth used for indenting. If ends outnumber starts it goes negative and the indent loops
	 * simply run zero times.
	 */
	private int _currentLevel = 0;
	/**
	 * Set by checkInitialized so the declaration is written exactly once.
	 */
	private boolean _isInitialized = false;

	/**
	 * constructor.
	 * uses the standard output stream as output destination.
	 */
	public XMLCreator () {
		this(System.out);
	}

	/**
	 * constructor.
	 * uses the file with the given name for output.
	 * @exception IOException IO failures
	 */
	public XMLCreator (String fileName) throws IOException {
		// Opening a FileOutputStream creates or truncates the file at once, before anything is
		// written.
		this(new FileOutputStream(FileHelper.getFile(fileName)));
	}

	/**
	 * constructor.
	 * uses the given stream for output.
	 */
	public XMLCreator (OutputStream outStream) {
		// The creator adds no buffering, so each write call hands its bytes straight to this
		// stream.
		_outStream = outStream;
	}

	/**
	 * determines, if the output will be formated into an easier readable
	 * representation.
	 * @param formating true: formated, false: not formated
	 * (the default is true)
	 */
	public final void setFormating (boolean formating) {
		_formating = formating;
	}

	/**
	 * @return is the created output formated?
	 */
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

	/**
	 * see setIndentCount();
	 */
	public final int getIndentCount () {
		return _indentCount;
	}

	/**
	 * @return currently set version (default is 1.0)
	 */
	public String getXmlVersion () {
		return _xmlVersion;
	}

	/**
	 * sets xml version
	 */
	public void setXmlVersion (String xmlVersion) {
		_xmlVersion = xmlVersion;
	}

	/** default: true
	 */
	@Override
	public boolean wantsCountAtListStart () {
		// The count overloads of startList and startMap accept the count but do not write it.
		return true;
	}

	@Override
	public void createNull () throws DataCreationException {
		// Always written without a name attribute.
		println("<Null/>");
	}

	@Override
	public void createIdent (String identifier) throws DataCreationException {
		// The identifier becomes escaped element content rather than a name attribute.
		println("<Ident>"
			+ StringHelper.escapeForMarkup(identifier)
			+ "</Ident>");
	}

	@Override
	public void createBoolean (String identifier, boolean value)
		throws DataCreationException
	{
		print("Boolean", identifier, String.valueOf(value));
	}

	@Override
	public void createByte (String identifier, byte value)
		throws DataCreationException
	{
		print("Byte", identifier, String.valueOf(value));
	}

	@Override
	public void createChar (String identifier, char value)
		throws DataCreationException
	{
		print("Char", identifier,
			StringHelper.escapeForMarkup(String.valueOf(value)));
	}

	@Override
	public void createShort (String identifier, short value)
		throws DataCreationException
	{
		print("Short", identifier, String.valueOf(value));
	}

	@Override
	public void createInteger (String identifier, int value)
		throws DataCreationException
	{
		print("Integer", identifier, String.valueOf(value));
	}

	@Override
	public void createLong (String identifier, long value)
		throws DataCreationException
	{
		print("Long", identifier, String.valueOf(value));
	}

	@Override
	public void createFloat (String identifier, float value)
		throws DataCreationException
	{
		// Infinities become INF or -INF instead of Java's Infinity, so Float.NEGATIVE_INFINITY
		// with name x gives <Float name="x">-INF</Float>. NaN falls through to String.valueOf and
		// is written as NaN.
		if (Float.isInfinite(value)) {
			if (value < 0.0) {
				print("Float", identifier, "-INF");
			} else {
				print("Float", identifier, "INF");
			}
		} else print("Float", identifier, String.valueOf(value));
	}

	@Override
	public void createDouble (String identifier, double value)
		throws DataCreationException
	{
		// Same mapping of infinities as createFloat, for double values.
		if (Double.isInfinite(value)) {
			if (value < 0.0) {
				print("Double", identifier, "-INF");
			} else {
				print("Double", identifier, "INF");
			}
		} else print("Double", identifier, String.valueOf(value));
	}

	@Override
	public void createString (String identifier, String value)
		throws DataCreationException
	{
		print("String", identifier, StringHelper.escapeForMarkup(value));
	}

	@Override
	public void createDate (String identifier, long value)
		throws DataCreationException
	{
		Date date = new Date(value);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		SimpleDateFormat converter;
		// Milliseconds are only written when nonzero: a value of 1500 gives
		// 1970-01-01T00:00:01.500Z, while 1000 gives 1970-01-01T00:00:01Z.
		if (calendar.get(Calendar.MILLISECOND) > 0) {
			converter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		} else {
			converter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		}

		// Formatting in UTC makes the literal Z suffix in both patterns correct.
		converter.setTimeZone(TIME_ZONE_UTC);
		StringBuffer buff = new StringBuffer();
		// format appends into buff and returns the same buffer.
		buff = converter.format(date, buff, new FieldPosition(0));
		print("Date", identifier, buff.toString());
	}

	@Override
	public void createPath (String identifier, String value)
		throws DataCreationException
	{
		print("Path", identifier, StringHelper.escapeForMarkup(value));
	}

	@Override
	public void createBooleanArray (String identifier, boolean[] value)
		throws DataCreationException
	{
		// Each entry becomes one digit, so {true, false, true} gives 101. A null array and an
		// empty array both produce an empty element.
		String boolString = "";
		if (value != null) {
			StringBuffer buffer = new StringBuffer(value.length);
			for (int i = 0; i < value.length; ++i) {
				buffer.append(value[i] ? '1' : '0');
			}
			boolString = buffer.toString();
		}
		print("BooleanArray", identifier, boolString);
	}

	@Override
	public void createByteArray (String identifier, byte[] value)
		throws DataCreationException
	{
		print("ByteArray", identifier, HexString.bufferToHex(value));
	}

	@Override
	public void createCharArray (String identifier, char[] value)
		throws DataCreationException
	{
		String charString = "";
		if (value != null) {
			// The whole array is escaped and written as one string. A null array is written like
			// an empty one.
			charString = StringHelper.escapeForMarkup(new String(value));
		}
		print("CharArray", identifier, charString);
	}

	@Override
	public void createShortArray (String identifier, short[] value)
		throws DataCreationException
	{
		// Entries are separated by single spaces, so {1, -2, 3} gives "1 -2 3". A null or empty
		// array gives an empty element.
		StringBuffer shortString = new StringBuffer();
		if (value != null) {
			for (int i = 0; i < value.length; ++i) {
				if (i > 0) shortString.append(' ');
				shortString.append(value[i]);
			}
		}
		print("ShortArray", identifier, shortString.toString());
	}

	@Override
	public void createIntegerArray (String identifier, int[] value)
		throws DataCreationException
	{
		StringBuffer intString = new StringBuffer();
		if (value != null) {
			for (int i = 0; i < value.length; ++i) {
				if (i > 0) intString.append(' ');
				intString.append(value[i]);
			}
		}
		print("IntegerArray", identifier, intString.toString());
	}

	@Override
	public void createLongArray (String identifier, long[] value)
		throws DataCreationException
	{
		StringBuffer longString = new StringBuffer();
		if (value != null) {
			for (int i = 0; i < value.length; ++i) {
				if (i > 0) longString.append(' ');
				longString.append(value[i]);
			}
		}
		print("LongArray", identifier, longString.toString());
	}

	@Override
	public void createFloatArray (String identifier, float[] value)
		throws DataCreationException
	{
		StringBuffer floatString = new StringBuffer();
		if (value != null) {
			for (int i = 0; i < value.length; ++i) {
				if (i > 0) floatString.append(' ');
				// Infinities use the same INF form as createFloat, so {1.5f, negative infinity}
				// gives "1.5 -INF".
				if (Float.isInfinite(value[i])) {
					if (value[i] < 0.0) {
						floatString.append('-');
					}
					floatString.append("INF");
				} else {
					floatString.append(value[i]);
				}
			}
		}
		print("FloatArray", identifier, floatString.toString());
	}

	@Override
	public void createDoubleArray (String identifier, double[] value)
		throws DataCreationException
	{
		StringBuffer doubleString = new StringBuffer();
		if (value != null) {
			for (int i = 0; i < value.length; ++i) {
				if (i > 0) doubleString.append(' ');
				if (Double.isInfinite(value[i])) {
					if (value[i] < 0.0) {
						doubleString.append('-');
					}
					doubleString.append("INF");
				} else {
					doubleString.append(value[i]);
				}
			}
		}
		print("DoubleArray", identifier, doubleString.toString());
	}

	@Override
	public void createStringArray (String identifier, String[] value)
		throws DataCreationException
	{
		// starttag
		printStartTag("StringArray", identifier, (value != null && value.length > 0));

		// loop over array
		for (int i = 0; value != null && i < value.length; ++i) {
			print("String", null, StringHelper.escapeForMarkup(value[i]));
		}

		// endtag
		printEndTag("StringArray", (value != null && value.length > 0));
	}

	@Override
	public void startList (String identifier) throws DataCreationException {
		printStartTag("List", identifier, true);
	}

	@Override
	public void startList (String identifier, int elementCount)
		throws DataCreationException
	{
		// The count is ignored, so the output is the same as for startList without a count.
		printStartTag("List", identifier, true);
	}

	@Override
	public void endList () throws DataCreationException {
		printEndTag("List", true);
	}

	@Override
	public void endList (int elementCount) throws DataCreationException {
		printEndTag("List", true);
	}

	@Override
	public void startMap (String identifier) throws DataCreationException {
		printStartTag("Map", identifier, true);
	}

	@Override
	public void startMap (String identifier, int elementCount)
		throws DataCreationException
	{
		printStartTag("Map", identifier, true);
	}

	@Override
	public void endMap () throws DataCreationException {
		printEndTag("Map", true);
	}

	@Override
	public void endMap (int elementCount) throws DataCreationException {
		printEndTag("Map", true);
	}

	/**
	 * Flush the output stream ensuring that all data written so far is
	 * written to the underlying output stream.
	 */
	@Override
	public void flush ()
		throws DataCreationException
	{
		try {
			// An IOException from the stream is rethrown as a DataCreationException that keeps it
			// as the cause.
			_outStream.flush();
		} catch (IOException e) {
			throw new DataCreationException(e.toString(), e);
		}
	}

	/**
	 * Produces one of four shapes. Type Integer, id n and value 5 gives <Integer
	 * name="n">5</Integer>, and an empty value gives <Integer name="n"/>. Only the id is escaped
	 * here, so callers must pass value already escaped.
	 */
	private void print (String type, String id, String value)
		throws DataCreationException
	{
		if (id == null) {
			if (value != null && value.length() > 0) {
				println("<" + type + ">" + value + "</" + type + ">");
			} else {
				println("<" + type + "/>");
			}
		} else {
			if (value != null && value.length() > 0) {
				println("<" + type + " name=\""
					+ StringHelper.escapeForMarkup(id) + "\">"
					+ value
					+ "</" + type + ">");
			} else {
				println("<" + type + " name=\""
					+ StringHelper.escapeForMarkup(id) + "\"/>");
			}
		}
	}

	private void printStartTag (String type, String id, boolean full)
		throws DataCreationException
	{
		// With full true the start tag is closed and ends its line. With false it is left open,
		// with no line end, so printEndTag can finish it as an empty element.
		String str = "<" + type ;
		if (id != null) {
			str += " name=\""+ StringHelper.escapeForMarkup(id) + "\"";
		}
		if (full) {
			println(str + ">");
		} else {
			print(str);
		}
		// The depth is raised after the tag is written, so the tag stays at the outer indent and
		// its children go one level deeper.
		_currentLevel++;
	}

	private void printEndTag (String type, boolean full)
		throws DataCreationException
	{
		// The depth is lowered first, so the closing tag lines up with its start tag. A non-full
		// end appends "/>" directly to the open start tag without an indent.
		_currentLevel--;
		if (full) println("</" + type + ">");
		else if (_formating) writeln("/>");
		else write("/>");
	}

	/**
	 * Indents like println but ends no line. Only printStartTag uses it, for a tag that
	 * printEndTag will close.
	 */
	private void print (String s)
		throws DataCreationException
	{
		checkInitialized();

		if (_formating) {
			for (int i = 0; i < _currentLevel; i++) {
				for (int j = 0; j < _indentCount; j++) {
					write(" ");
				}
			}
		}
		write(s);
	}

	private void println (String s)
		throws DataCreationException
	{
		// Checked before any indent so the declaration always comes first in the stream.
		checkInitialized();

		if (_formating) {
			for (int i = 0; i < _currentLevel; i++) {
				for (int j = 0; j < _indentCount; j++) {
					write(" ");
				}
			}
			// Without formatting no line separator is written, so consecutive elements follow each
			// other directly.
			writeln(s);
		} else {
			write(s);
		}
	}

	private void checkInitialized ()
		throws DataCreationException
	{
		if (!_isInitialized) {
			// The encoding named here is fixed and matches ENCODING. A newline follows only when
			// formatting is on.
			write("<?xml version=\"" + getXmlVersion()
				+ "\" encoding=\"UTF-8\"?>");
			if (_formating) writeln();
			_isInitialized = true;
		}
	}

	private void write (String s)
		throws DataCreationException
	{
		try {
			// Each call encodes and writes separately. Write failures are wrapped in
			// DataCreationException with the IOException as cause.
			_outStream.write(s.getBytes(ENCODING));
		} catch (IOException e) {
			throw new DataCreationException(e.toString(), e);
		}
	}

	private void writeln ()
		throws DataCreationException
	{
		write(LINE_SEPARATOR);
	}

	private void writeln (String s)
		throws DataCreationException
	{
		write(s + LINE_SEPARATOR);
	}

}
