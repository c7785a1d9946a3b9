/*
 * Converts an XML document into calls on a DataCreator, turning typed elements into strings,
 * numbers, booleans, dates, byte arrays, primitive arrays, lists and maps. Input comes either as a
 * stream, walked by a SAX Handler that keeps a stack of ElementInfo objects with one per open
 * element, or as a DOM Element walked recursively by convertElement. Both paths read the same
 * attributes (type, arrayType, size, uniqueNames, xsi:nil) and end in createSimpleElement and
 * createArrayElement. convert emits the whole tree, while convertContent emits only the root's
 * children without the root's own start and end calls.
 */
package de.melletor.util.conversion.factoryxml;

import de.melletor.util.conversion.DataConverterSupportingNull;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.DataCreator;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EmptyStackException;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;
import java.util.TimeZone;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.codec.binary.Base64;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Holds either a stream source or a DOM element, chosen by the constructor; the other stays null,
 * and convert, convertContent and getRootListSize branch on which one is set.
 */
public class FactoryXMLConverter extends DataConverterSupportingNull {

	/**
	 * Static formats are shared by all instances and fixed to UTC in the static block;
	 * SimpleDateFormat keeps mutable parse state, so parseDate uses every format only while
	 * holding the DATE_FORMAT_UTC lock.
	 */
	private static final SimpleDateFormat DATE_FORMAT_MS_UTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

	private static final SimpleDateFormat DATE_FORMAT_UTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

	/**
	 * No time zone is set on this format or the next, so values without a zone suffix are read in
	 * the JVM's default zone.
	 */
	private final SimpleDateFormat DATE_FORMAT_MS = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

	private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	// timezone format, i.e. CET
	private static final SimpleDateFormat DATE_FORMAT_MS_TZ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz"); // NOSONAR

	// timezone format, i.e. CET
	private static final SimpleDateFormat DATE_FORMAT_TZ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz"); // NOSONAR

	/**
	 * Shared by all instances; convert takes a fresh SAXParser from it on each call.
	 */
	private static final SAXParserFactory PARSER_FACTORY;

	// Names of lists that are created as maps
	private final Set<String> _listsToHandleAsMap = new HashSet<>();

	static {
		DATE_FORMAT_MS_UTC.setTimeZone(TimeZone.getTimeZone("UTC"));
		DATE_FORMAT_UTC.setTimeZone(TimeZone.getTimeZone("UTC"));

		PARSER_FACTORY = SAXParserFactory.newInstance();
		// Namespace awareness lets the xsi:nil attribute be looked up by namespace URI and local
		// name, as the attribute lookups below do.
		PARSER_FACTORY.setNamespaceAware(true);
		// The first feature the implementation rejects ends this block, so any feature after it
		// keeps the factory's default.
		try {
			// do not resolve external entities or DTDs
			PARSER_FACTORY.setFeature("http://xml.org/sax/features/external-general-entities", false);
			PARSER_FACTORY.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			PARSER_FACTORY.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException | SAXException e) {
			// feature not supported by this parser implementation
		}
	}

	/**
	 * Set only by the stream and InputSource constructors; when non-null, the SAX path is used.
	 */
	private InputSource _inputSource;

	/**
	 * Default true: an untyped root MESSAGE element becomes a map rather than a list.
	 */
	private boolean _createRootAsMap = true;

	/**
	 * True only while convertContent runs the SAX path; it makes the top-level list skip its own
	 * start and end calls and makes a top-level simple or array element an error.
	 */
	private boolean _convertOnlyContent;

	/**
	 * One entry per open element that is not an array item; the top entry receives the next SAX
	 * event.
	 */
	private Stack<ElementInfo> _elementInfoStack = new Stack<>();

	/**
	 * Shared text buffer filled by Handler.characters; simple elements and array items clear it
	 * when they start, so at their end it holds only their own text.
	 */
	private StringBuffer _elementValue = new StringBuffer();

	/**
	 * Root for the DOM path; convert sets it to null after converting.
	 */
	private Element _element;

	public FactoryXMLConverter(InputStream inputStream) { // NOSONAR
		this(null, inputStream);
	}

	public FactoryXMLConverter(DataCreator dataCreator, InputStream inputStream) { // NOSONAR
		this(dataCreator, new InputSource(inputStream));
	}

	public FactoryXMLConverter(InputSource inputSource) { // NOSONAR
		this(null, inputSource);
	}

	public FactoryXMLConverter(DataCreator dataCreator, InputSource inputSource) {
		super(dataCreator);
		_inputSource = inputSource;
	}

	public FactoryXMLConverter(DataCreator dataCreator, Element element) {
		super(dataCreator);
		_element = element;
	}

	public FactoryXMLConverter(DataCreator dataCreator, Document doc) {
		super(dataCreator);
		// Takes the document's first child node as the root and casts it to Element.
		_element = (Element) doc.getFirstChild();
	}

	public void setCreateRootAsMap(boolean createRootAsMap) {
		_createRootAsMap = createRootAsMap;
	}


	public boolean isCreateRootAsMap() {
		return _createRootAsMap;
	}

	/**
	 * Sets the names of lists that are created as maps.
	 */
	public void setListsToHandleAsMap(String... listNames) {
		// Replaces the previous names rather than adding to them; calling with no arguments
		// empties the set.
		_listsToHandleAsMap.clear();
		_listsToHandleAsMap.addAll(Arrays.asList(listNames));
	}

	/**
	 * Returns the names of lists that are created as maps.
	 */
	public String[] getListsToHandleAsMap() {
		// Returns a new array in HashSet iteration order, not in the order given to the setter.
		String[] listsToHandleAsMapArray = _listsToHandleAsMap.toArray(new String[_listsToHandleAsMap.size()]);
		return listsToHandleAsMapArray;
	}

	public void convert() throws DataCreationException {
		if (_inputSource != null) {
			try {
				// Entries left by an earlier failed parse would otherwise act as parents of the
				// new root.
				_elementInfoStack.clear();
				SAXParser parser = PARSER_FACTORY.newSAXParser();
				// Parser, I/O and SAX failures, including SAX exceptions that wrap data creator
				// errors, all come out of this method as DataCreationException.
				parser.parse(_inputSource, new Handler());
			} catch (ParserConfigurationException ex) {
				throw new DataCreationException(ex.getMessage(), ex);
			} catch (SAXException ex) {
				throw new DataCreationException(ex.getMessage(), ex);
			} catch (FactoryConfigurationError err) {
				throw new DataCreationException(err.getMessage(), err);
			} catch (IOException ex) {
				throw new DataCreationException(ex.getMessage(), ex);
			}
		} else {
			convertElement(_element, true);
			// The element is dropped after one conversion, so a later call on this instance has no
			// element to convert.
			_element = null;
		}
	}

	public void convertContent() throws DataCreationException {
		if (_inputSource != null) {
			// The SAX path reads this flag in ListElementInfo, SimpleElementInfo and
			// ArrayElementInfo.
			_convertOnlyContent = true;
			convert();
			_convertOnlyContent = false;
		} else {
			// DOM path: each element child of the root is converted as a non-root element, no
			// start or end call is made for the root itself, and text, comment and other
			// non-element children are skipped.
			NodeList childs = _element.getChildNodes();
			for (int i = 0; i < childs.getLength(); i++) {
				Node node = childs.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					convertElement((Element) node, false);
				}
			}
		}
	}

	/**
	 * Counts the DOM root's element children, e.g. 3 for a root with three child elements
	 * separated by whitespace text; a stream cannot be sized before parsing, so the stream path
	 * refuses.
	 */
	protected int getRootListSize() throws DataCreationException {
		if (_inputSource != null) {
			throw new DataCreationException("Can not check size of root list");
		}
		NodeList childs = _element.getChildNodes();
		int count = 0;
		for (int i = 0; i < childs.getLength(); i++) {
			Node node = childs.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				count++;
			}
		}
		return count;
	}

	private void pushElementInfo(ElementInfo elementInfo) {
		_elementInfoStack.push(elementInfo);
	}

	private ElementInfo popElementInfo() {
		return _elementInfoStack.pop();
	}

	/**
	 * Returns null instead of throwing on an empty stack; Handler.startElement uses this to detect
	 * the root, and removeFromStack uses it to detect that the popped element had no parent.
	 */
	private ElementInfo getElementInfo() {
		try {
			return _elementInfoStack.peek();
		} catch (EmptyStackException e) {
			return null;
		}
	}

	/**
	 * The ElementInfo start methods call this after pushing themselves, so a size of 1 there means
	 * the element is the document root.
	 */
	private boolean isTopLevelElement() {
		return _elementInfoStack.size() <= 1;
	}

	/**
	 * Dispatches on the type attribute: an untyped MESSAGE while the stack holds at most one entry
	 * is the root list, L is a nested list, Array is an array, and anything else, including a
	 * missing type, is a simple value. Each startElement pushes its new info onto the stack.
	 */
	private void createAndStartElement(String name, Attributes attributes) throws SAXException, DataCreationException {
		String type = attributes.getValue("type");
		if ((type == null) && "MESSAGE".equalsIgnoreCase(name) && isTopLevelElement()) {
			ListElementInfo listElementInfo = new ListElementInfo(name);
			listElementInfo.startElement(attributes, true);
		} else if ("L".equals(type)) {
			ListElementInfo listElementInfo = new ListElementInfo(name);
			listElementInfo.startElement(attributes, false);
		} else if ("Array".equals(type)) {
			ArrayElementInfo arrayElementInfo = new ArrayElementInfo(name);
			arrayElementInfo.startElement(attributes);
		} else {
			SimpleElementInfo simpleElementInfo = new SimpleElementInfo(name, type);
			simpleElementInfo.startElement(attributes);
		}
	}

	/**
	 * Tries six patterns in order: UTC with and without milliseconds, a numeric offset with and
	 * without milliseconds, then local time with and without milliseconds; only the last failure
	 * escapes as ParseException.
	 */
	private long parseDate(String value) throws ParseException {
		long ret = 0;

		synchronized (DATE_FORMAT_UTC) {
			try { // try UTC format
				ret = DATE_FORMAT_MS_UTC.parse(value).getTime();
			} catch (ParseException ex) {
				try { // try UTC format without milli-seconds
					ret = DATE_FORMAT_UTC.parse(value).getTime();
				} catch (ParseException ex2) {
					try { // try format with milli-seconds and timezone offset
						// i.e. 100ms + '+02:00'
						int index = value.length() - 6;
						if (index > 0) {
							// insert prefix GMT before the offset, i.e. 'GMT+02:00'
							ret = DATE_FORMAT_MS_TZ.parse(value.substring(0, index) + "GMT" + value.substring(index)).getTime();
						} else {
							ret = DATE_FORMAT_MS_TZ.parse(value).getTime();
						}
					} catch (ParseException ex3) {
						try { // try format with timezone offset i.e. '+02:00'
							int index = value.length() - 6;
							if (index > 0) {
								// insert prefix GMT before the offset, i.e. 'GMT+02:00'
								ret = DATE_FORMAT_TZ.parse(value.substring(0, index) + "GMT" + value.substring(index)).getTime();
							} else {
								ret = DATE_FORMAT_TZ.parse(value).getTime();
							}
						} catch (ParseException ex4) {
							try {
								ret = DATE_FORMAT_MS.parse(value).getTime();
							} catch (ParseException ex5) {
								ret = DATE_FORMAT.parse(value).getTime();
							}
						}
					}
				}
			}
			// Correct a time string whose MS value is missing trailing
			// zeros
			// For example MS value should be "500" but was "5" or "50"
			long ms = ret % 1000;
			// Only remainders from 1 to 99 are changed; 0 and 100 or more pass as they are, and
			// instants before the epoch give a negative remainder, so they pass unchanged too.
			if (ms > 0 && ms < 100) {
				// decrease ms value
				ret = ret - ms;
				if (ms < 10) {
					// For example if ms was 5 -> add ms 500
					ret = ret + (ms * 100);
				} else {
					// For example if ms was 50 -> add ms 500
					ret = ret + (ms * 10);
				}
			}
			return ret;
		}
	}

	/**
	 * DOM counterpart of the SAX handlers: lists and maps get their exact element child count up
	 * front from getChilds, so the start and end calls receive the same number.
	 */
	private void convertElement(Element e, boolean isRoot) throws DataCreationException {
		String nilAttr = e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
		boolean nullValue = "true".equals(nilAttr);
		String key = e.getNodeName();
		// getAttribute gives an empty string, not null, for a missing type, and
		// createSimpleElement treats that as a string.
		String type = e.getAttribute("type");

		if ((isRoot && "MESSAGE".equalsIgnoreCase(key)) || "L".equals(type)) {
			boolean uniqueNames;
			if (isRoot) {
				uniqueNames = isCreateRootAsMap();
			} else {
				// A nested list becomes a map if it has uniqueNames="true" or its element name was
				// registered with setListsToHandleAsMap.
				uniqueNames = "true".equals(e.getAttribute("uniqueNames")) || _listsToHandleAsMap.contains(key);
			}

			Element[] childs = getChilds(e);
			if (uniqueNames) {
				getDataCreator().startMap(key, childs.length);
			} else {
				getDataCreator().startList(key, childs.length);
			}
			for (int i = 0; i < childs.length; i++) {
				convertElement(childs[i], false);
			}
			if (uniqueNames) {
				getDataCreator().endMap(childs.length);
			} else {
				getDataCreator().endList(childs.length);
			}
		} else if ("Array".equals(type)) {
			String arrayType = e.getAttribute("arrayType");
			String[] values = getArrayValues(e);
			createArrayElement(key, arrayType, values);
		} else {
			String value = "";
			// Only the first child node is read, as Text; an empty element has no child and yields
			// an empty string, and xsi:nil="true" replaces the text with null.
			Text text = (Text) e.getFirstChild();
			if (text != null) {
				value = text.getData();
			}
			if (nullValue) {
				value = null;
			}
			createSimpleElement(key, type, value);
		}
	}

	/**
	 * Collects only element children in document order, so whitespace text and comments do not
	 * count toward the size passed to startMap or startList.
	 */
	private static Element[] getChilds(Element parent) {
		NodeList childs = parent.getChildNodes();
		ArrayList<Node> list = new ArrayList<>();
		for (int i = 0; i < childs.getLength(); i++) {
			Node node = childs.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				list.add(node);
			}
		}
		Element childElements[] = list.toArray(new Element[list.size()]);
		return childElements;
	}

	/**
	 * Returns one entry per element child, whatever its name: null for an xsi:nil item, an empty
	 * string for an item with no child node, and otherwise the first child's text.
	 */
	public static String[] getArrayValues(Element parent) {
		NodeList childs = parent.getChildNodes();
		ArrayList<String> list = new ArrayList<>();
		for (int i = 0; i < childs.getLength(); i++) {
			Node node = childs.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String nilAttr = ((Element) node).getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
				boolean nullValue = "true".equals(nilAttr);
				if (nullValue) {
					list.add(null);
				} else {
					Text text = (Text) node.getFirstChild();
					if (text != null) {
						list.add(text.getData());
					} else {
						list.add("");
					}
				}
			}
		}
		String values[] = list.toArray(new String[list.size()]);
		return values;
	}

	/**
	 * Maps type codes to creator calls: a missing or empty type or A is a string, BL is boolean,
	 * I1/I2/I4/I8 are byte to long, U1 is char, F4/F8 are float and double, BO is Base64 bytes and
	 * D is a date. A null value goes to the matching null method, except for strings and byte
	 * arrays, which pass null on.
	 */
	private void createSimpleElement(String name, String type, String value) throws DataCreationException {
		try {
			if (type == null || type.length() == 0 || "A".equals(type)) {
				getDataCreator().createString(name, value);
			} else if ("BL".equals(type)) {
				if (value == null) {
					getDataCreatorSupportingNull().createBooleanNull(name);
				} else {
					// Only the exact text 'true' gives true; 'TRUE', '1' or empty text all give
					// false.
					getDataCreator().createBoolean(name, "true".equals(value));
				}
			} else if ("I1".equals(type)) {
				if (value == null) {
					getDataCreatorSupportingNull().createByteNull(name);
				} else {
					getDataCreator().createByte(name, Byte.parseByte(value));
				}
			} else if ("I2".equals(type)) {
				if (value == null) {
					getDataCreatorSupportingNull().createShortNull(name);
				} else {
					getDataCreator().createShort(name, Short.parseShort(value));
				}
			} else if ("I4".equals(type)) {
				if (value == null) {
					getDataCreatorSupportingNull().createIntegerNull(name);
				} else {
					getDataCreator().createInteger(name, Integer.parseInt(value));
				}
			} else if ("I8".equals(type)) {
				if (value == null) {
					getDataCreatorSupportingNull().createLongNull(name);
				} else {
					getDataCreator().createLong(name, Long.parseLong(value));
				}
			} else if ("U1".equals(type)) {
				if (value == null) {
					getDataCreatorSupportingNull().createCharNull(name);
				} else {
					// The text is a number, not a character: '65' parses to 65 and casts to 'A',
					// while '-1' wraps to char 65535.
					getDataCreator().createChar(name, (char) Short.parseShort(value));
				}
			} else if ("F4".equals(type)) {
				if (value == null) {
					getDataCreatorSupportingNull().createFloatNull(name);
				} else {
					float f;
					try {
						f = Float.parseFloat(value);
					} catch (NumberFormatException ex) {
						// Float.parseFloat rejects the XML Schema spellings INF and -INF, so they
						// are mapped here; any other text that fails to parse is still rethrown.
						if ("INF".equals(value)) {
							f = Float.POSITIVE_INFINITY;
						} else if ("-INF".equals(value)) {
							f = Float.NEGATIVE_INFINITY;
						} else {
							throw ex;
						}
					}
					getDataCreator().createFloat(name, f);
				}
			} else if ("F8".equals(type)) {
				if (value == null) {
					getDataCreatorSupportingNull().createDoubleNull(name);
				} else {
					double d;
					try {
						d = Double.parseDouble(value);
					} catch (NumberFormatException ex) {
						// Same INF and -INF mapping as the float branch, for doubles.
						if ("INF".equals(value)) {
							d = Double.POSITIVE_INFINITY;
						} else if ("-INF".equals(value)) {
							d = Double.NEGATIVE_INFINITY;
						} else {
							throw ex;
						}
					}
					getDataCreator().createDouble(name, d);
				}
			} else if ("BO".equals(type)) {
				byte[] data = value == null ? null : Base64.decodeBase64(value.getBytes());
				getDataCreator().createByteArray(name, data);
			} else if ("D".equals(type)) {
				if (value == null) {
					getDataCreatorSupportingNull().createDateNull(name);
				} else {
					try {
						getDataCreator().createDate(name, parseDate(value));
					} catch (ParseException e) {
						throw new DataCreationException("Invalid format for <Date> value", e);
					}
				}
			} else {
				throw new DataCreationException("Invalid type: " + type);
			}
		} catch (NumberFormatException e) {
			throw new DataCreationException("Wrong format for type " + type, e);
		}
	}

	/**
	 * Converts item texts to a primitive array using the same codes as createSimpleElement, minus
	 * BO. NumberFormatException is not caught here, so it reaches the caller; the SAX handler
	 * wraps it because it is an IllegalArgumentException. A nil item becomes false for BL, while a
	 * numeric type fails on it.
	 */
	private void createArrayElement(String name, String arrayType, String[] values) throws DataCreationException {
		// The values of a nil array are null. It gives the null array of its type, and dates an
		// empty list.
		if (arrayType == null || arrayType.length() == 0 || "A".equals(arrayType)) {
			getDataCreator().createStringArray(name, values);
		} else if ("BL".equals(arrayType)) {
			boolean[] arr = values == null ? null : new boolean[values.length];
			for (int i = 0; values != null && i < values.length; i++) {
				arr[i] = "true".equals(values[i]);
			}
			getDataCreator().createBooleanArray(name, arr);
		} else if ("I1".equals(arrayType)) {
			byte[] arr = values == null ? null : new byte[values.length];
			for (int i = 0; values != null && i < values.length; i++) {
				arr[i] = Byte.parseByte(values[i]);
			}
			getDataCreator().createByteArray(name, arr);
		} else if ("I2".equals(arrayType)) {
			short[] arr = values == null ? null : new short[values.length];
			for (int i = 0; arr != null && i < arr.length; i++) {
				arr[i] = Short.parseShort(values[i]);
			}
			getDataCreator().createShortArray(name, arr);
		} else if ("I4".equals(arrayType)) {
			int[] arr = values == null ? null : new int[values.length];
			for (int i = 0; arr != null && i < arr.length; i++) {
				arr[i] = Integer.parseInt(values[i]);
			}
			getDataCreator().createIntegerArray(name, arr);
		} else if ("I8".equals(arrayType)) {
			long[] arr = values == null ? null : new long[values.length];
			for (int i = 0; arr != null && i < arr.length; i++) {
				arr[i] = Long.parseLong(values[i]);
			}
			getDataCreator().createLongArray(name, arr);
		} else if ("U1".equals(arrayType)) {
			char[] arr = values == null ? null : new char[values.length];
			for (int i = 0; values != null && i < values.length; i++) {
				arr[i] = (char) Short.parseShort(values[i]);
			}
			getDataCreator().createCharArray(name, arr);
		} else if ("F4".equals(arrayType)) {
			float[] arr = values == null ? null : new float[values.length];
			for (int i = 0; arr != null && i < arr.length; i++) {
				arr[i] = Float.parseFloat(values[i]);
			}
			getDataCreator().createFloatArray(name, arr);
		} else if ("F8".equals(arrayType)) {
			double[] arr = values == null ? null : new double[values.length];
			for (int i = 0; arr != null && i < arr.length; i++) {
				arr[i] = Double.parseDouble(values[i]);
			}
			getDataCreator().createDoubleArray(name, arr);
		} else if ("D".equals(arrayType)) {
			// Dates have no primitive array form, so they are sent as a list of dates named
			// 'item', whose size is known up front.
			getDataCreator().startList(name, values == null ? 0 : values.length);
			for (int i = 0; values != null && i < values.length; i++) {
				try {
					getDataCreator().createDate("item", parseDate(values[i]));
				} catch (ParseException e) {
					throw new DataCreationException("Invalid format for date value", e);
				}
			}
			getDataCreator().endList(values == null ? 0 : values.length);
		} else {
			throw new DataCreationException("Invalid arrayType: " + arrayType);
		}
	}

	/**
	 * Per-element SAX state kept on the stack; subclasses decide which child elements they accept
	 * and what they emit at the end tag.
	 */
	private abstract class ElementInfo {

		private String _name;

		private boolean _nil;

		public ElementInfo(String name) {
			_name = name;
		}

		public String getName() {
			return _name;
		}

		/**
		 * Rejects an end tag whose qualified name differs from the name this info was started
		 * with.
		 */
		public void checkEndTag(String endTagName) throws SAXException {
			if (!endTagName.equals(getName())) {
				throw new SAXException("End tag </" + endTagName + "> does not correspond to start tag <" + getName() + ">");
			}
		}

		protected void checkNil(Attributes attributes) {
			_nil = "true".equals(attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil"));
		}

		public boolean isNil() {
			return _nil;
		}

		public void pushToStack() {
			FactoryXMLConverter.this.pushElementInfo(this);
		}

		/**
		 * Pops this info, then tells the new top that a child finished, which is how
		 * ListElementInfo counts children; the root has no parent to notify.
		 */
		public void removeFromStack() throws SAXException, DataCreationException {
			ElementInfo info = FactoryXMLConverter.this.popElementInfo();
			ElementInfo parentInfo = FactoryXMLConverter.this.getElementInfo();
			if (parentInfo != null) {
				parentInfo.childElementEnded(info);
			}
		}

		public abstract void startChildElement(String name, Attributes attributes) throws SAXException, DataCreationException;

		public abstract void childElementEnded(ElementInfo childElementInfo) throws SAXException, DataCreationException;

		public abstract void endElement(String name) throws SAXException, DataCreationException;

	}

	private class SimpleElementInfo extends ElementInfo {

		private String _type;

		public SimpleElementInfo(String name, String type) {
			super(name);
			_type = type;
		}

		/**
		 * Pushes before the check so that isTopLevelElement sees this element itself; in content
		 * mode, a root that is a plain value has no content to emit and is rejected.
		 */
		public void startElement(Attributes attributes) throws SAXException, DataCreationException {
			pushToStack();
			checkNil(attributes);
			if (_convertOnlyContent && (FactoryXMLConverter.this.isTopLevelElement())) {
				throw new SAXException("Type " + _type + " does not contain content");
			}
			_elementValue.setLength(0);
		}

		public void startChildElement(String name, Attributes attributes) throws SAXException, DataCreationException {
			throw new SAXException("Child element not allowed");
		}

		public void childElementEnded(ElementInfo childElementInfo) throws SAXException, DataCreationException {
			throw new SAXException("Child element not allowed");
		}

		/**
		 * The text collected since startElement is sent as one value, so text split over several
		 * characters callbacks arrives joined.
		 */
		public void endElement(String name) throws SAXException, DataCreationException {
			checkEndTag(name);
			if (isNil()) {
				createSimpleElement(getName(), _type, null);
			} else {
				createSimpleElement(getName(), _type, _elementValue.toString());
			}
			removeFromStack();
		}

	}

	/**
	 * Array items are not pushed as their own ElementInfo; this info tracks one open item at a
	 * time and receives each item's end tag as well as its own.
	 */
	private class ArrayElementInfo extends ElementInfo {

		private String _arrayType;

		private String[] _arrayValues;

		private ArrayList<String> _itemValues;

		private int _declaredSize;

		private int _currentIndex;

		private boolean _itemStarted;

		private boolean _itemNil;

		public ArrayElementInfo(String name) {
			super(name);
		}

		public void startElement(Attributes attributes) throws SAXException, DataCreationException {
			pushToStack();
			checkNil(attributes);
			if (_convertOnlyContent && FactoryXMLConverter.this.isTopLevelElement()) {
				throw new SAXException("Array does not contain content");
			}
			_arrayType = attributes.getValue("arrayType");
			int size;
			try {
				// The size attribute is mandatory unless the array is nil, as FactoryXMLCreator writes
				// a null array without it. When it is missing, parseInt(null) throws
				// NumberFormatException, which is reported as an unparsable size.
				size = isNil() ? 0 : Integer.parseInt(attributes.getValue("size"));
			} catch (NumberFormatException e) {
				throw new SAXException("Could not parse array size", e);
			}
			// A negative size such as -1 is rejected; zero is allowed and then no item is
			// accepted.
			if (size < 0) {
				throw new SAXException("Invalid array size " + size);
			}
			_declaredSize = size;
			_itemValues = new ArrayList<>();
			_arrayValues = null;
			_currentIndex = 0;
			_itemStarted = false;
		}

		/**
		 * Starting an item clears the shared text buffer and records the item's own xsi:nil; a
		 * second start before the item ends means a nested element and is refused.
		 */
		public void startChildElement(String name, Attributes attributes) throws SAXException, DataCreationException {
			if (!"item".equals(name)) {
				throw new SAXException("Child " + name + " not allowed in Array");
			}
			if (_itemStarted) {
				throw new SAXException("Child of Array item not allowed");
			}
			_elementValue.setLength(0);
			_itemStarted = true;
			_itemNil = "true".equals(attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil"));
		}

		@Override
		public void childElementEnded(ElementInfo childElementInfo) throws SAXException, DataCreationException {
			throw new SAXException("Child element not allowed");
		}

		public void endElement(String name) throws SAXException, DataCreationException {
			if (_itemStarted) {
				if (!"item".equals(name)) {
					throw new SAXException("Child " + name + " not allowed in Array");
				}
				// With size 2, the third item finds index 2, which is not below 2, and fails;
				// fewer items than declared pass, and the array then holds only the items read.
				if (_currentIndex >= _declaredSize) {
					throw new SAXException("Array contains more items than its size " + _declaredSize);
				}
				_itemValues.add(_itemNil ? null : _elementValue.toString());
				_currentIndex++;
				_itemStarted = false;
			} else {
				// Reached only when no item is open, so this is the array's own end tag.
				checkEndTag(name);
				if (isNil()) {
					createArrayElement(getName(), _arrayType, null);
				} else {
					_arrayValues = _itemValues.toArray(new String[_itemValues.size()]);
					createArrayElement(getName(), _arrayType, _arrayValues);
				}
				removeFromStack();
			}
		}

	}

	/**
	 * Emits a start call when the list opens, counts finished children through childElementEnded,
	 * and passes that count to the end call.
	 */
	private class ListElementInfo extends ElementInfo {

		private boolean _uniqueNames;

		private int _childCount;

		public ListElementInfo(String name) {
			super(name);
		}

		public void startElement(Attributes attributes, boolean rootElement) throws SAXException, DataCreationException {
			pushToStack();
			checkNil(attributes);

			if (rootElement) {
				_uniqueNames = isCreateRootAsMap();
			} else {
				_uniqueNames = "true".equals(attributes.getValue("uniqueNames")) || _listsToHandleAsMap.contains(this.getName());
			}

			// With a size attribute the creator is told the expected count up front; without one,
			// the sizeless start variant is used. The end call gets the counted children, which
			// can differ from the declared size.
			String size = attributes.getValue("size");
			_childCount = 0;
			// In content mode the root list emits no start or end of its own, so only its children
			// reach the creator.
			if (!_convertOnlyContent || !FactoryXMLConverter.this.isTopLevelElement()) {
				if (size != null) {
					int s;
					try {
						s = Integer.parseInt(size);
					} catch (NumberFormatException e) {
						throw new SAXException("Could not parse list size", e);
					}
					if (_uniqueNames) {
						getDataCreator().startMap(getName(), s);
					} else {
						getDataCreator().startList(getName(), s);
					}
				} else {
					if (_uniqueNames) {
						getDataCreator().startMap(getName());
					} else {
						getDataCreator().startList(getName());
					}
				}
			}
		}

		public void startChildElement(String name, Attributes attributes) throws SAXException, DataCreationException {
			createAndStartElement(name, attributes);
		}

		public void childElementEnded(ElementInfo childElementInfo) throws SAXException, DataCreationException {
			_childCount++;
		}

		public void endElement(String name) throws SAXException, DataCreationException {
			checkEndTag(name);
			if (!_convertOnlyContent || !FactoryXMLConverter.this.isTopLevelElement()) {
				if (_uniqueNames) {
					getDataCreator().endMap(_childCount);
				} else {
					getDataCreator().endList(_childCount);
				}
			}
			removeFromStack();
		}

	}

	/**
	 * Translates SAX callbacks into ElementInfo calls; the stack top receives every start and end
	 * event below the root.
	 */
	private class Handler extends DefaultHandler {

		public Handler() {
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			try {
				ElementInfo elementInfo = getElementInfo();
				if (elementInfo != null) {
					// Each start after the root goes to the current top, which may create a nested
					// info, reject the child, or open an array item.
					elementInfo.startChildElement(qName, attributes);
				} else {
					createAndStartElement(qName, attributes);
				}
			} catch (DataCreationException ex) { // NOSONAR
				// Creator errors and number format errors are rethrown as SAXException with the
				// element name appended, and convert turns them back into DataCreationException.
				throw new SAXException(ex.getMessage() + ", handled element: " + qName, ex);
			} catch (IllegalArgumentException ex) { // NOSONAR
				throw new SAXException(ex.getMessage() + ", handled element: " + qName, ex);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			try {
				// The top info handles its own end tag, or, for an array, the end of an open item.
				getElementInfo().endElement(qName);
			} catch (DataCreationException ex) { // NOSONAR
				throw new SAXException(ex.getMessage() + ", handled element: " + qName, ex);
			} catch (IllegalArgumentException ex) { // NOSONAR
				throw new SAXException(ex.getMessage() + ", handled element: " + qName, ex);
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			// All text is appended, including whitespace between child elements; starting a simple
			// element or array item clears the buffer, which keeps that whitespace out of its
			// value.
			_elementValue.append(ch, start, length);
		}

		@Override
		public void warning(SAXParseException exception) throws SAXException {
			throw exception;
		}

		@Override
		public void error(SAXParseException exception) throws SAXException {
			throw exception;
		}

	}

}
