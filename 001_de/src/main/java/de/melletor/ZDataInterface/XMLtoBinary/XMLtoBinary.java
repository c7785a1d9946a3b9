package de.melletor.ZDataInterface.XMLtoBinary;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZBooleanArray;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZChangeable;
import de.melletor.ZTypes.ZChar;
import de.melletor.ZTypes.ZCharArray;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZDoubleArray;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZFloatArray;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZIntegerArray;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZLongArray;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZShortArray;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZStringArray;
import de.melletor.ZTypes.zLibrary.StructuredNameImpl;
import de.melletor.util.HexString;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class parses XML representations of ZData objects.
 * 
 * The SAX interface is used to parse the XML input and to create the
 * corresponding ZData objects.
 * 
 * The input is validated against the zdata.xsd schema definition, which is
 * loaded from the classpath (de/melletor/util/conversion/zdata.xsd). Some
 * additional validation takes place "on the fly".
 */

@Deprecated
public class XMLtoBinary extends DefaultHandler {

	/**
	 * finishDate tries this format first. No zone is in the pattern, so finishDate sets UTC for a
	 * value ending in "Z" and the given zone for a numeric offset; otherwise the JVM default time
	 * zone applies. A single 'S' reads the fraction as whole milliseconds, so finishDate first
	 * brings the fraction to three digits.
	 */
	private static final SimpleDateFormat DATE_FORMAT_WITH_MS = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss.S");

	private static final SimpleDateFormat DATE_FORMAT_WITHOUT_MS = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss");

	// most often occurring elements
	private ZModel _root;
	/**
	 * Non-null exactly while a value element is open; characters() and endElement() branch on it.
	 * It stays null for Map, List and StringArray.
	 */
	private String _elementType;
	private String _elementName;
	/**
	 * Holds the text of the open value element and is emptied after each one, so the next element
	 * starts with an empty buffer.
	 */
	private StringBuffer _elementValue = new StringBuffer();

	// composites
	private ZKeyedList _keyedList;
	/**
	 * At most one of _keyedList and _list is non-null, namely the innermost open container. Both
	 * are null at root level and again after the outermost container closes.
	 */
	private ZList _list;
	/**
	 * Non-null while a StringArray is open; its String children collect here instead of going to
	 * the container. It is not saved on _parentStack.
	 */
	private ArrayList<ZModel> _stringArray;
	private String _stringArrayName;

	// for composites (contains all enclosing parents, but not the current one)
	private Stack<ZChangeable> _parentStack = new Stack<ZChangeable>();

	/**
	 * Public method to parse XML text.
	 * 
	 * @param xml
	 *            Input XML text
	 * @return The resulting ZData object
	 */
	public static ZModel parse(Reader xml) throws XMLParseException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setValidating(true);
			factory.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl", true);
			// With validation on, schema violations reach error() below, which rethrows them, so
			// invalid input aborts the parse.
			factory.setFeature("http://xml.org/sax/features/validation", true);
			factory.setFeature(
					"http://apache.org/xml/features/validation/schema", true);
			// no external entities are resolved
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			SAXParser saxparser = factory.newSAXParser();
			// The schema must be on the system class path. If it is absent, getSystemResource
			// returns null and toString() throws a NullPointerException that the catch blocks
			// below do not wrap.
			saxparser
					.setProperty(
							"http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation",
							ClassLoader.getSystemResource(
									"de/melletor/util/conversion/zdata.xsd")
									.toString());
			XMLtoBinary handler = new XMLtoBinary();
			// The Reader supplies already decoded characters, so an encoding declaration in the
			// XML does not change how the text is decoded.
			saxparser.parse(new InputSource(xml), handler);
			// Null when the document's top element is <Null>.
			return handler.getRoot();
		} catch (ParserConfigurationException e) {
			throw new XMLParseException(e.getMessage(), e);
		} catch (SAXException e) {
			throw new XMLParseException(e.getMessage(), e);
		} catch (FactoryConfigurationError e) {
			throw new XMLParseException(e.getMessage(), e);
		} catch (IOException e) {
			throw new XMLParseException(e.getMessage(), e);
		}
	}

	/**
	 * Public method to parse XML text.
	 * 
	 * @param xml
	 *            Input XML text
	 * @return The resulting ZData object
	 */
	public static ZModel parse(InputStream xml) throws XMLParseException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setValidating(true);
			factory.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setFeature("http://xml.org/sax/features/validation", true);
			factory.setFeature(
					"http://apache.org/xml/features/validation/schema", true);
			// no external entities are resolved
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			SAXParser saxparser = factory.newSAXParser();
			saxparser
					.setProperty(
							"http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation",
							ClassLoader.getSystemResource(
									"de/melletor/util/conversion/zdata.xsd")
									.toString());
			XMLtoBinary handler = new XMLtoBinary();
			// From a byte stream the parser itself determines the encoding, from the byte order
			// mark or the XML declaration.
			saxparser.parse(xml, handler);
			return handler.getRoot();
		} catch (ParserConfigurationException e) {
			throw new XMLParseException(e.getMessage(), e);
		} catch (SAXException e) {
			throw new XMLParseException(e.getMessage(), e);
		} catch (FactoryConfigurationError e) {
			throw new XMLParseException(e.getMessage(), e);
		} catch (IOException e) {
			throw new XMLParseException(e.getMessage(), e);
		}
	}

	// *** CONSTRUCTOR

	private XMLtoBinary() {
		// nothing to do here
	}

	// *** PRIVATE METHODS

	private ZModel getRoot() {
		return _root;
	}

	// *** EventHandler METHODS FOR ContentHandler

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attrs) throws SAXException {
		// begin of element found, according to zdata.xsd qName is one of
		// elements "Map", "List", "StringArray", "Null", "Ident", "Boolean",
		// "Byte", "Char", "Short", "Integer", "Float", "Long", "Double",
		// "String", "Path", "Date", "BooleanArray", "ByteArray", "CharArray",
		// "ShortArray", "IntegerArray", "FloatArray", "LongArray",
		// "DoubleArray"
		String name = attrs.getValue("name");
		// The name attribute may be absent, and then the unnamed constructors are used.
		if ("Map".equals(qName))
			startMap(name);
		else if ("List".equals(qName))
			startList(name);
		else if ("StringArray".equals(qName))
			startStringArray(name);
		else
			// value type element (for instance, <Boolean name="valid">)
			startElement(qName, name);
	}

	/**
	 * While a value element is open, every end tag goes to finishElement, which reports a
	 * mismatch. Only NumberFormatException is translated here; other runtime exceptions pass
	 * through unchanged.
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// end of element found, see comment in startElement()
		if (_elementType != null) {
			try {
				// value type element element (for instance, <Boolean
				// name="valid">)
				finishElement(qName);
			} catch (NumberFormatException e) {
				throw new SAXException("Wrong format for type " + _elementType,
						e);
			}
		} else
			// composite element
			if ("Map".equals(qName))
				finishMap();
			else if ("List".equals(qName))
				finishList();
			else if ("StringArray".equals(qName))
				finishStringArray();
			else
				throw new SAXException("Invalid end tag </" + qName + ">");
	}

	@Override
	public void characters(char[] cbuf, int start, int len) throws SAXException {
		// SAX may split one element's text over several calls, hence the appending. Text between
		// composite children is dropped.
		if (_elementType != null)
			_elementValue.append(cbuf, start, len);
	}

	// *** EventHandler METHODS FOR ErrorHandler

	@Override
	public void warning(SAXParseException exc) throws SAXException {
		// Warnings abort the parse as well.
		throw exc;
	}

	/**
	 * DefaultHandler ignores recoverable errors, including validation failures; rethrowing makes
	 * them fatal.
	 */
	@Override
	public void error(SAXParseException exc) throws SAXException {
		throw exc;
	}

	// *** HELPER METHODS

	private void startMap(String name) throws SAXException {
		if (name == null)
			addModelToParent(new ZKeyedList());
		else
			addModelToParent(new ZKeyedList(ZConstantString.getConstant(name)));
	}

	private void startList(String name) throws SAXException {
		if (name == null)
			addModelToParent(new ZList());
		else
			addModelToParent(new ZList(ZConstantString.getConstant(name)));
	}

	private void startStringArray(String name) {
		_stringArrayName = name;
		_stringArray = new ArrayList<ZModel>();
	}

	private void startElement(String type, String name) {
		_elementType = type;
		_elementName = name;
	}

	private void finishElement(String type) throws SAXException,
			NumberFormatException {
		if (!type.equals(_elementType))
			throw new SAXException("End tag </" + type
					+ "> does not correspond to start tag <" + _elementType
					+ ">");
		if (_elementType.equals("Null"))
			// value type element (for instance, <Boolean name="valid">)
			finishNull();
		else if (_elementType.equals("Ident"))
			finishIdent();
		else if (_elementType.equals("Boolean"))
			finishBoolean();
		else if (_elementType.equals("Byte"))
			finishByte();
		else if (_elementType.equals("Char"))
			finishChar();
		else if (_elementType.equals("Short"))
			finishShort();
		else if (_elementType.equals("Integer"))
			finishInteger();
		else if (_elementType.equals("Float"))
			finishFloat();
		else if (_elementType.equals("Long"))
			finishLong();
		else if (_elementType.equals("Double"))
			finishDouble();
		else if (_elementType.equals("String"))
			finishString();
		else if (_elementType.equals("Path"))
			finishPath();
		else if (_elementType.equals("Date"))
			finishDate();
		else if (_elementType.equals("BooleanArray"))
			finishBooleanArray();
		else if (_elementType.equals("ByteArray"))
			finishByteArray();
		else if (_elementType.equals("CharArray"))
			finishCharArray();
		else if (_elementType.equals("ShortArray"))
			finishShortArray();
		else if (_elementType.equals("IntegerArray"))
			finishIntegerArray();
		else if (_elementType.equals("FloatArray"))
			finishFloatArray();
		else if (_elementType.equals("LongArray"))
			finishLongArray();
		else if (_elementType.equals("DoubleArray"))
			finishDoubleArray();
		else
			throw new SAXException("Invalid element <" + _elementType + ">");
		// reset
		_elementType = null;
		_elementName = null;
		_elementValue.setLength(0);
	}

	private void finishNull() throws SAXException {
		addModelToParent(null);
	}

	private void finishIdent() throws SAXException {
		addModelToParent(ZConstantString.getConstant(_elementValue.toString()));
	}

	private void finishBoolean() throws SAXException {
		// Only "true", ignoring case, gives true. "1", "yes" and " true" all give false without an
		// error.
		if (_elementName == null)
			addModelToParent(new ZBoolean(Boolean
					.valueOf(_elementValue.toString()).booleanValue()));
		else
			addModelToParent(new ZBoolean(
					ZConstantString.getConstant(_elementName), Boolean.valueOf(
							_elementValue.toString()).booleanValue()));
	}

	private void finishByte() throws SAXException, NumberFormatException {
		// The range is -128..127, and surrounding whitespace is not allowed. "128" throws
		// NumberFormatException, reported as "Wrong format for type Byte".
		if (_elementName == null)
			addModelToParent(new ZByte(Byte.parseByte(_elementValue.toString())));
		else
			addModelToParent(new ZByte(
					ZConstantString.getConstant(_elementName), Byte
							.parseByte(_elementValue.toString())));
	}

	private void finishChar() throws SAXException {
		// Only the first character is kept, so "ab" gives 'a'. Empty content throws
		// StringIndexOutOfBoundsException, which endElement does not translate.
		if (_elementName == null)
			addModelToParent(new ZChar(_elementValue.charAt(0)));
		else
			addModelToParent(new ZChar(
					ZConstantString.getConstant(_elementName), _elementValue
							.charAt(0)));
	}

	private void finishShort() throws SAXException, NumberFormatException {
		if (_elementName == null)
			addModelToParent(new ZShort(Short.parseShort(_elementValue
					.toString())));
		else
			addModelToParent(new ZShort(
					ZConstantString.getConstant(_elementName), Short
							.parseShort(_elementValue.toString())));
	}

	private void finishInteger() throws SAXException, NumberFormatException {
		if (_elementName == null)
			addModelToParent(new ZInteger(Integer.parseInt(_elementValue
					.toString())));
		else
			addModelToParent(new ZInteger(ZConstantString
					.getConstant(_elementName), Integer.parseInt(_elementValue
					.toString())));
	}

	// Float.parseFloat doesn't recognize the strings "INF" and "-INF", so
	// these are mapped to Float.POSITIVE_INFINITY and
	// Float.NEGATIVE_INFINITY here
	private void finishFloat() throws SAXException, NumberFormatException {
		float d;
		try {
			// parseFloat already accepts "NaN" and "Infinity"; only the INF spellings need the
			// fallback.
			d = Float.parseFloat(_elementValue.toString());
		} catch (NumberFormatException e) {
			if ("INF".equals(_elementValue.toString()))
				d = Float.POSITIVE_INFINITY;
			else if ("-INF".equals(_elementValue.toString()))
				d = Float.NEGATIVE_INFINITY;
			else
				throw e;
		}
		if (_elementName == null)
			addModelToParent(new ZFloat(d));
		else
			addModelToParent(new ZFloat(ZConstantString
					.getConstant(_elementName), d));
	}

	private void finishLong() throws SAXException, NumberFormatException {
		if (_elementName == null)
			addModelToParent(new ZLong(Long.parseLong(_elementValue.toString())));
		else
			addModelToParent(new ZLong(
					ZConstantString.getConstant(_elementName), Long
							.parseLong(_elementValue.toString())));
	}

	// Double.parseDouble doesn't recognize the strings "INF" and "-INF", so
	// these are mapped to Double.POSITIVE_INFINITY and
	// Double.NEGATIVE_INFINITY here
	private void finishDouble() throws SAXException, NumberFormatException {
		double d;
		try {
			d = Double.parseDouble(_elementValue.toString());
		} catch (NumberFormatException e) {
			if ("INF".equals(_elementValue.toString()))
				d = Double.POSITIVE_INFINITY;
			else if ("-INF".equals(_elementValue.toString()))
				d = Double.NEGATIVE_INFINITY;
			else
				throw e;
		}
		if (_elementName == null)
			addModelToParent(new ZDouble(d));
		else
			addModelToParent(new ZDouble(
					ZConstantString.getConstant(_elementName), d));
	}

	private void finishString() throws SAXException {
		if (_elementName == null)
			addModelToParent(new ZString(_elementValue.toString()));
		else
			addModelToParent(new ZString(ZConstantString
					.getConstant(_elementName), _elementValue.toString()));
	}

	private void finishPath() throws SAXException {
		if (_elementName == null)
			addModelToParent(new StructuredNameImpl(_elementValue.toString()));
		else
			addModelToParent(new StructuredNameImpl(ZConstantString
					.getConstant(_elementName), _elementValue.toString()));
	}

	private void finishDate() throws SAXException {
		long time;
		SimpleDateFormat withMs = (SimpleDateFormat) DATE_FORMAT_WITH_MS.clone();
		SimpleDateFormat withoutMs = (SimpleDateFormat) DATE_FORMAT_WITHOUT_MS.clone();
		String value = _elementValue.toString();
		int timeStart = value.indexOf('T');
		// XMLCreator writes the time in UTC and marks it with a trailing "Z"
		if (value.endsWith("Z")) {
			withMs.setTimeZone(TimeZone.getTimeZone("UTC"));
			withoutMs.setTimeZone(TimeZone.getTimeZone("UTC"));
		} else if (timeStart >= 0) {
			int offset = Math.max(value.lastIndexOf('+'), value.lastIndexOf('-'));
			if (offset > timeStart) {
				TimeZone zone = TimeZone.getTimeZone("GMT" + value.substring(offset));
				withMs.setTimeZone(zone);
				withoutMs.setTimeZone(zone);
				value = value.substring(0, offset);
			}
		}
		// the pattern reads the fraction as milliseconds, so it is brought to three digits
		int dot = timeStart >= 0 ? value.indexOf('.', timeStart) : -1;
		if (dot >= 0) {
			int end = dot + 1;
			while (end < value.length() && Character.isDigit(value.charAt(end)))
				end++;
			value = value.substring(0, dot + 1)
					+ (value.substring(dot + 1, end) + "000").substring(0, 3)
					+ value.substring(end);
		}
		try {
			// first try: try to parse date with milliseconds
			java.util.Date d = withMs.parse(value);
			time = d.getTime();
		} catch (ParseException e) {
			// second try: no milliseconds, or other problem
			try {
				java.util.Date d = withoutMs.parse(value);
				time = d.getTime();
			} catch (ParseException e2) {
				throw new SAXException("Invalid format for <Date> value", e2);
			}
		}
		if (_elementName == null)
			addModelToParent(new ZDate(time));
		else
			addModelToParent(new ZDate(ZConstantString.getConstant(_elementName),
					time));
	}

	private void finishMap() throws SAXException {
		if (_keyedList != null) {
			// Cleared before popping, so an empty stack leaves no container current.
			_keyedList = null;
			popParent();
		} else if (_list != null)
			throw new SAXException(
					"End tag </Map> does not correspond to start tag <List>");
		else if (_stringArray != null)
			throw new SAXException(
					"End tag </Map> does not correspond to start tag <StringArray>");
		else
			throw new SAXException("End tag </Map> found without start tag");
	}

	private void finishList() throws SAXException {
		if (_list != null) {
			_list = null;
			popParent();
		} else if (_keyedList != null)
			throw new SAXException(
					"End tag </List> does not correspond to start tag <Map>");
		else if (_stringArray != null)
			throw new SAXException(
					"End tag </List> does not correspond to start tag <StringArray>");
		else
			throw new SAXException("End tag </List> found without start tag");
	}

	private void finishBooleanArray() throws SAXException {
		char[] chars = _elementValue.toString().toCharArray();
		boolean[] values = new boolean[chars.length];
		// Each character is one element, and only '0' is false: "102" gives {true, false, true}.
		for (int i = 0; i < chars.length; i++)
			values[i] = chars[i] != '0'; // NOTE: ' ' also results in true
		if (_elementName == null)
			addModelToParent(new ZBooleanArray(values));
		else
			addModelToParent(new ZBooleanArray(ZConstantString
					.getConstant(_elementName), values));
	}

	private void finishByteArray() throws SAXException {
		byte[] values = HexString.hexToBuffer(_elementValue.toString());
		if (_elementName == null)
			addModelToParent(new ZByteArray(values));
		else
			addModelToParent(new ZByteArray(ZConstantString
					.getConstant(_elementName), values));
	}

	private void finishCharArray() throws SAXException {
		// Each character is one element, with no separator: "ab c" gives four chars.
		char[] values = _elementValue.toString().toCharArray();
		if (_elementName == null)
			addModelToParent(new ZCharArray(values));
		else
			addModelToParent(new ZCharArray(ZConstantString
					.getConstant(_elementName), values));
	}

	private void finishShortArray() throws SAXException {
		// Splits on whitespace, so "1  2\n3" gives {1, 2, 3}. Empty or whitespace-only content
		// gives a zero-length array. A token out of range throws NumberFormatException.
		StringTokenizer st = new StringTokenizer(_elementValue.toString());
		short[] values = new short[st.countTokens()];
		for (int i = 0; i < values.length; i++)
			values[i] = Short.parseShort(st.nextToken());
		if (_elementName == null)
			addModelToParent(new ZShortArray(values));
		else
			addModelToParent(new ZShortArray(ZConstantString
					.getConstant(_elementName), values));
	}

	private void finishIntegerArray() throws SAXException {
		StringTokenizer st = new StringTokenizer(_elementValue.toString());
		int[] values = new int[st.countTokens()];
		for (int i = 0; i < values.length; i++)
			values[i] = Integer.parseInt(st.nextToken());
		if (_elementName == null)
			addModelToParent(new ZIntegerArray(values));
		else
			addModelToParent(new ZIntegerArray(ZConstantString
					.getConstant(_elementName), values));
	}

	// Float.parseFloat doesn't recognize the strings "INF" and "-INF", so
	// these tokens are mapped to Float.POSITIVE_INFINITY and
	// Float.NEGATIVE_INFINITY here
	private void finishFloatArray() throws SAXException {
		StringTokenizer st = new StringTokenizer(_elementValue.toString());
		float[] values;
		values = new float[st.countTokens()];
		for (int i = 0; i < values.length; i++) {
			String strValue = st.nextToken();
			try {
				values[i] = Float.parseFloat(strValue);
			} catch (NumberFormatException e) {
				if ("INF".equals(strValue))
					values[i] = Float.POSITIVE_INFINITY;
				else if ("-INF".equals(strValue))
					values[i] = Float.NEGATIVE_INFINITY;
				else
					throw e;
			}
		}
		if (_elementName == null)
			addModelToParent(new ZFloatArray(values));
		else
			addModelToParent(new ZFloatArray(ZConstantString
					.getConstant(_elementName), values));
	}

	private void finishLongArray() throws SAXException {
		StringTokenizer st = new StringTokenizer(_elementValue.toString());
		long[] values = new long[st.countTokens()];
		for (int i = 0; i < values.length; i++)
			values[i] = Long.parseLong(st.nextToken());
		if (_elementName == null)
			addModelToParent(new ZLongArray(values));
		else
			addModelToParent(new ZLongArray(ZConstantString
					.getConstant(_elementName), values));
	}

	// Double.parseDouble doesn't recognize the strings "INF" and "-INF", so
	// these tokens are mapped to Double.POSITIVE_INFINITY and
	// Double.NEGATIVE_INFINITY here
	private void finishDoubleArray() throws SAXException {
		StringTokenizer st = new StringTokenizer(_elementValue.toString());
		double[] values = new double[st.countTokens()];
		for (int i = 0; i < values.length; i++) {
			String strValue = st.nextToken();
			try {
				values[i] = Double.parseDouble(strValue);
			} catch (NumberFormatException e) {
				if ("INF".equals(strValue))
					values[i] = Double.POSITIVE_INFINITY;
				else if ("-INF".equals(strValue))
					values[i] = Double.NEGATIVE_INFINITY;
				else
					throw e;
			}
		}
		if (_elementName == null)
			addModelToParent(new ZDoubleArray(values));
		else
			addModelToParent(new ZDoubleArray(ZConstantString
					.getConstant(_elementName), values));
	}

	private void finishStringArray() throws SAXException {
		// convert ArrayList to array
		String[] values = new String[_stringArray.size()];
		// The cast holds because addModelToParent accepts only String children while _stringArray
		// is open. Their names are discarded.
		for (int i = 0; i < values.length; i++)
			values[i] = ((ZString) _stringArray.get(i)).getStringValue();
		// create string list
		_stringArray = null;
		if (_stringArrayName == null)
			addModelToParent(new ZStringArray(values));
		else
			addModelToParent(new ZStringArray(ZConstantString
					.getConstant(_stringArrayName), values));
		_stringArrayName = null;
	}

	private void addModelToParent(ZModel value) throws SAXException {
		// Map and List children arrive here with _elementType null, so any composite inside a
		// StringArray is rejected.
		if (_stringArray != null) {
			// we are inside a string list, so the current element has to be a
			// string, the name cannot be set, and the string value is to be
			// added to the list
			if (_elementType == null)
				throw new SAXException(
						"Only childs of type <String> are allowed inside <StringArray>");
			if (!_elementType.equals("String"))
				throw new SAXException("Child of type <" + _elementType
						+ "> not allowed inside <StringArray>");
			_stringArray.add(value);
		} else if (_keyedList != null) {
			// we are inside a map, and value is to be added to map(null not
			// allowed)
			if (value == null)
				throw new SAXException("<NULL> not allowed inside <Map>");
			try {
				_keyedList.put(value);
			} catch (NullPointerException e) {
				throw new SAXException(
						"Child without name not allowed inside <Map>", e);
			}
		} else if (_list != null)
			// we are inside a list, so element is to be added to list
			_list.addElement(value);
		else
			// we are at the root level
			_root = value;
		// values of type <Map> and <List> get pushed, since they can
		// contain children, other values don't have to be considered
		if (value != null)
			if (value instanceof ZKeyedList) {
				pushParent();
				_keyedList = (ZKeyedList) value;
			} else if (value instanceof ZList) {
				pushParent();
				_list = (ZList) value;
			}
	}

	private void pushParent() {
		// Saves the current container so the new one can replace it. At root level both are null,
		// so nothing is pushed, and the stack holds only enclosing containers.
		if (_keyedList != null) {
			_parentStack.push(_keyedList);
			_keyedList = null;
		} else if (_list != null) {
			_parentStack.push(_list);
			_list = null;
		}
	}

	private void popParent() {
		try {
			// Restores the enclosing container as current. An empty stack means the outermost
			// container has closed, and both fields stay null.
			ZModel value = _parentStack.pop();
			if (value instanceof ZKeyedList)
				_keyedList = (ZKeyedList) value;
			else
				_list = (ZList) value;
		} catch (EmptyStackException e) {
			// parent stack is empty, so we consider this as the end of this
			// list,
			// no other parent lists have to be handled here
		}
	}
}
