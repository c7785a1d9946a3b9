/*
 * Parses an XML document with a validating SAX parser and replays its content as calls on the
 * DataCreator held by DataConverter. The shared factory is configured once in the static block;
 * convert builds a parser per call, attaches the zdata.xsd schema from the class path and hands
 * the input to the inner Handler. Handler turns Map and List elements into start and end calls
 * that carry a count of direct children, and gathers the String children of a StringArray into one
 * array. It buffers the text of every other element until its end tag, where finishElement parses
 * it by element name and calls the matching create method. Nesting level, child count and the
 * stack of parent counts live on the converter and are shared with the handler; convertContent
 * sets a flag that suppresses the root container's own start and end calls.
 */
package de.melletor.util.conversion.xml;

import de.melletor.util.HexString;
import de.melletor.util.conversion.DataConverter;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.DataCreator;

import java.io.IOException;
import java.io.InputStream;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Tool for converting XML input to other data structures
 * 
 */
public class XMLConverter extends DataConverter {

    private static final Log LOGGER = LogFactory.getLog(XMLConverter.class);

    /** UTC time zone for dates marked with "Z" */
    private static final TimeZone TIME_ZONE_UTC = TimeZone.getTimeZone("UTC");

    /** Creates SAX parsers */
    private static final SAXParserFactory PARSER_FACTORY = SAXParserFactory.newInstance();

    static {
        PARSER_FACTORY.setNamespaceAware(true); // never forget this!
        // Validation is switched on both here and through the SAX feature below; the schema itself
        // is attached to each parser in convert.
        PARSER_FACTORY.setValidating(true);

        // All features are set in one try block, so if the underlying parser rejects one, the ones
        // after it stay unset, only the log entry shows it, and the class still loads.
        try {
            PARSER_FACTORY.setFeature("http://xml.org/sax/features/validation", true);
            // This feature name belongs to the Apache Xerces parser and makes validation use an
            // XML Schema instead of a DTD.
            PARSER_FACTORY.setFeature("http://apache.org/xml/features/validation/schema", true);
            // do not resolve external entities
            PARSER_FACTORY.setFeature("http://xml.org/sax/features/external-general-entities", false);
            PARSER_FACTORY.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // a validating parser would still fetch an external DTD
            PARSER_FACTORY.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch (Exception exception) {
            LOGGER.error("Could not set feature on SAXParserFactory", exception);
        }
    }

    /** XML input source */
    private InputSource _inputSource;

    /** if true, convert only content of input stream */
    private boolean _convertOnlyContent;

    /** current nesting level in maps and lists */
    private int _currentLevel;

    /** current number of elements in current list */
    private int _currentElementCount;
    
    /** stack for saving the element counts of nested (sub-)maps or lists */
    private Stack<Integer> _elementCountStack; 

    /**
     * Create from {@link InputStream}
     * 
     * @param input
     *            input stream
     */
    public XMLConverter(InputStream input) {
        // Passes a null creator on to the two-argument constructor.
        this(null, input);
    }

    /**
     * Create from {@link InputStream} and {@link DataCreator}
     * 
     * @param creator
     *            data creator
     * @param input
     *            input stream
     */
    public XMLConverter(DataCreator creator, InputStream input) {
        // Wraps the byte stream in a SAX InputSource, so the parser works out the character
        // encoding from the document.
        this(creator, new InputSource(input));
    }

    /**
     * Create from {@link InputSource} and {@link DataCreator}
     * 
     * @param creator
     *            data creator
     * @param source
     *            input source
     */
    public XMLConverter(DataCreator creator, InputSource source) {
        super(creator);

        // Only the source is stored; nothing is read until convert or convertContent runs.
        _inputSource = source;
    }

    /**
     * Convert root
     * 
     * @see de.melletor.util.conversion.DataConverter#convert()
     */
    @Override
    public void convert() throws DataCreationException {
        try {
            // A new parser is taken from the shared factory on every call, so only the factory's
            // settings are reused between calls.
            SAXParser parser = PARSER_FACTORY.newSAXParser();
            
            // set the XML schema to validate against
            String schema = XMLConverter.class.getClassLoader().getResource(
                    "de/melletor/util/conversion/zdata.xsd").toString(); 
            // zdata.xsd must be on the class path of this class's loader; its URL string becomes
            // the schema for elements without a namespace.
            parser.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", schema);

            // A fresh Handler is made per parse, but it updates the converter's nesting level,
            // child count and count stack, so those carry over from one call to the next.
            parser.parse(_inputSource, new Handler());
        }
        catch (ParserConfigurationException parserConfigurationException) {
            // Every failure, including creator errors and schema violations rethrown by the
            // handler, reaches the caller as a DataCreationException with the same message and the
            // original as cause.
            throw new DataCreationException(parserConfigurationException.getMessage(), parserConfigurationException);
        }
        catch (SAXException saxException) {
            throw new DataCreationException(saxException.getMessage(), saxException);
        }
        catch (FactoryConfigurationError factoryConfigurationError) {
            throw new DataCreationException(factoryConfigurationError.getMessage(), factoryConfigurationError);
        }
        catch (IOException ioException) {
            throw new DataCreationException(ioException.getMessage(), ioException);
        }
    }

    /**
     * Convert root's content
     * 
     * @see de.melletor.util.conversion.DataConverter#convertContent()
     */
    @Override
    public void convertContent() throws DataCreationException {
        // With the flag set, the outermost Map or List makes no start or end call, so only its
        // children reach the creator; the level reset makes that root start at level 0.
        _convertOnlyContent = true;
        _currentLevel = 0;

        convert();

        // The flag is cleared only when convert returns normally; a later convert call then
        // reports the root container again.
        _convertOnlyContent = false;
    }

    /**
     * Not supported by this type
     * 
     * @see de.melletor.util.conversion.DataConverter#getRootListSize()
     */
    @Override
    protected int getRootListSize() throws DataCreationException {
        // Always throws, so callers of the base class cannot get a root list size from this
        // converter.
        throw new DataCreationException("Can not check size of root list");
    }

    /**
     * Used internally as XML parser
     */
    private class Handler extends DefaultHandler {

        /**
         * Element name of the scalar being read, such as Integer or String; it is non-null only
         * between its start and end tag, which is what makes characters buffer text and endElement
         * call finishElement.
         */
        private String _elementType;

        /**
         * Value of the name attribute of that element, or null when the attribute is absent.
         */
        private String _elementName;

        /**
         * Text of the open scalar; characters may deliver it in several chunks, so it is appended
         * to here and emptied in finishElement.
         */
        private StringBuffer _elementValue = new StringBuffer();

        /**
         * Non-null only inside a StringArray; String children are added here instead of going to
         * the creator.
         */
        private ArrayList<String> _stringArray;

        /**
         * Name attribute of the open StringArray, passed to createStringArray at its end tag.
         */
        private String _stringArrayName;

        /**
         * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
         */
        @Override
        public void startElement(String namespaceURI, String localName, String type, Attributes attributes) throws SAXException {
            try {                
                // All type checks below compare the qualified name from the third argument, so an
                // element written with a namespace prefix would not match "Map" or the other
                // names.
                String name = attributes.getValue("name");


                if ("Map".equals(type)) {
                    // In content-only mode the container at level 0 is the root and is not
                    // reported; nested containers at level 1 and deeper are.
                    if (!_convertOnlyContent || (_currentLevel > 0)) {
                        getDataCreator().startMap(name);
                    }

                    // nesting level is increased
                    _currentLevel++;
                    
                    // save the element counter
                    if (null == _elementCountStack) 
                        _elementCountStack = new Stack<Integer>();
                    // Pushing the parent's count and restarting at 0 lets this container count its
                    // own direct children, and endElement pops it back. For
                    // <Map><Integer/><List/></Map> the Integer raises the count to 1, the List
                    // pushes 1, ends with endList(0), pops 1 and increments to 2, and the Map ends
                    // with endMap(2).
                    _elementCountStack.push(new Integer(_currentElementCount));                   
                    // initialize the element counter
                    _currentElementCount = 0;
                }
                else if ("List".equals(type)) {
                    if (!_convertOnlyContent || (_currentLevel > 0)) {
                        getDataCreator().startList(name);
                    }

                    // nesting level is increased
                    _currentLevel++;
                    
                    // save the element counter
                    if (null == _elementCountStack) 
                        _elementCountStack = new Stack<Integer>();
                    // Same counting as for Map, so endList receives the number of direct children.
                    _elementCountStack.push(new Integer(_currentElementCount));
                    // initialize the element counter
                    _currentElementCount = 0;
                }
                else if ("StringArray".equals(type)) {
                    // A StringArray at the root has no content to report in content-only mode, so
                    // parsing stops here.
                    if (_convertOnlyContent && _currentLevel == 0) {
                        throw new SAXException("Type " + type + " does not contain content");
                    }
                    // Unlike Map and List, a StringArray does not raise the nesting level; its
                    // count is still saved because the end tag of each String child increments the
                    // count.
                    startStringArray(name);
                    
                    // save the element counter
                    if (null == _elementCountStack) 
                        _elementCountStack = new Stack<Integer>();
                    _elementCountStack.push(new Integer(_currentElementCount));
                    // initialize the element counter
                    _currentElementCount = 0;
                }
                else {
                    if (_convertOnlyContent && _currentLevel == 0) {
                        throw new SAXException("Type " + type + " does not contain content");
                    }
                    // Every other name opens a scalar; whether the name is known is checked only
                    // in finishElement at its end tag.
                    startElement(type, name);
                }
            }
            catch (DataCreationException creationException) {
                // Creator errors are wrapped to fit the SAX callback signature; convert then wraps
                // the SAXException into a DataCreationException again.
                throw new SAXException(creationException.getMessage(), creationException);
            }
        }

        /**
         * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
         */
        @Override
        public void endElement(String namespaceURI, String localName, String type) throws SAXException {
            try {
                // While a scalar is open, any end tag goes to finishElement, which rejects a tag
                // that does not match the open one; String children of a StringArray end here as
                // well.
                if (null != _elementType) {
                    try {
                        finishElement(type);
                    }
                    catch (NumberFormatException numberFormatException) {
                        // Bad numbers such as "200" for Byte, which is outside -128 to 127, leave
                        // finishElement as NumberFormatException and are reported with the
                        // still-open type.
                        throw new SAXException("Wrong format for type " + _elementType, numberFormatException);
                    }
                    // Each finished scalar counts as one child of the enclosing container.
                    _currentElementCount++;
                }
                else if ("Map".equals(type)) {
                    // The level is lowered before the check, so in content-only mode the root
                    // container drops to 0 and its endMap is skipped, matching the skipped
                    // startMap.
                    _currentLevel--;

                    if (!_convertOnlyContent || (_currentLevel > 0)) {
                        getDataCreator().endMap(_currentElementCount);
                    }
                    
                    // reset the element counter to the value of the parent (sub-)map
                    try {
                        // Restores the parent's count, falling back to 0 if nothing was saved; the
                        // increment then counts this map as one child of its parent.
                        _currentElementCount = ((Integer)_elementCountStack.pop()).intValue();
                    } catch (EmptyStackException exception) {
                        _currentElementCount = 0; 
                    }
                    _currentElementCount++;
                }
                else if ("List".equals(type)) {
                    _currentLevel--;

                    // Mirrors the Map branch: the level is lowered first, then endList gets the
                    // child count, then the parent's count is restored and incremented.
                    if (!_convertOnlyContent || (_currentLevel > 0)) {
                        getDataCreator().endList(_currentElementCount);
                    }
                    
                    // reset the element counter to the value of the parent (sub-)list
                    try {
                        _currentElementCount = ((Integer)_elementCountStack.pop()).intValue();
                    } catch (EmptyStackException exception) {
                        _currentElementCount = 0; 
                    }
                    _currentElementCount++;
                }
                else if ("StringArray".equals(type)) {
                    // The collected strings become an array in document order; an empty
                    // StringArray yields a zero-length array.
                    String[] stringArray = _stringArray.toArray(new String[_stringArray.size()]);
                    // Clearing the list ends StringArray mode, so later String elements go
                    // straight to createString.
                    _stringArray = null;

                    getDataCreator().createStringArray(_stringArrayName, stringArray);
                    _stringArrayName = null;

                    // reset the element counter to the value of the parent (sub-)list
                    try {
                        // The count of String children is dropped: the parent's count comes back
                        // and the whole array counts as one child.
                        _currentElementCount = ((Integer)_elementCountStack.pop()).intValue();
                    } catch (EmptyStackException exception) {
                        _currentElementCount = 0; 
                    }
                    _currentElementCount++;
                }
                else {
                    // Reached when no scalar is open and the tag is no container, e.g. the outer
                    // tag of <Integer><Long>1</Long></Integer>, since the inner start replaced the
                    // open type and its end cleared it.
                    throw new SAXException("Invalid end tag </" + type + ">");
                }
            }
            catch (DataCreationException creationException) {
                throw new SAXException(creationException.getMessage(), creationException);
            }
        }

        /**
         * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
         */
        @Override
        public void characters(char ch[], int start, int length) throws SAXException {
            // Text outside a scalar, such as whitespace between container children, is dropped.
            if (null != _elementType) {
                _elementValue.append(ch, start, length);
            }
        }

        /**
         * Just rethrow
         * 
         * @see org.xml.sax.helpers.DefaultHandler#warning(org.xml.sax.SAXParseException)
         */
        @Override
        public void warning(SAXParseException e) throws SAXException {
            // DefaultHandler ignores warnings; rethrowing makes any warning stop the parse.
            throw e;
        }

        /**
         * Just rethrow
         * 
         * @see org.xml.sax.helpers.DefaultHandler#error(org.xml.sax.SAXParseException)
         */
        @Override
        public void error(SAXParseException e) throws SAXException {
            // Recoverable errors include schema violations, so rethrowing stops the parse at the
            // first one; creator calls made before that point have already happened.
            throw e;
        }

        /**
         * Prepare creation of a {@link java.lang.String} array
         */
        private void startStringArray(String name) {
            _stringArrayName = name;
            // The non-null list is what finishElement and the String branch test to recognise
            // StringArray children.
            _stringArray = new ArrayList<String>();
        }

        /**
         * Start a new element
         */
        private void startElement(String type, String name) {
            // Only records the open scalar; its text arrives later through characters.
            _elementType = type;
            _elementName = name;
        }

        /**
         * Finish an element (i.e. create data object)
         */
        private void finishElement(String type) throws SAXException, NumberFormatException, DataCreationException {
            // The end tag must carry the same name as the open scalar, otherwise parsing stops.
            if (!type.equals(_elementType)) {
                throw new SAXException("End tag </" + type + "> does not correspond to start tag <" + _elementType + ">");
            }

            // Inside a StringArray only String children pass; any other scalar stops the parse
            // before a creator call.
            if (null != _stringArray) {
                if (null == _elementType) {
                    throw new SAXException("Only childs of type <String> are allowed inside <StringArray>");
                }
                else if (!_elementType.equals("String")) {
                    throw new SAXException("Child of type <" + _elementType + "> not allowed inside <StringArray>");
                }
            }

            if (_elementType.equals("Null")) {
                // Null and Ident ignore the name attribute; Ident passes the raw text unparsed.
                getDataCreator().createNull();
            }
            else if (_elementType.equals("Ident")) {
                getDataCreator().createIdent(_elementValue.toString());
            }
            else if (_elementType.equals("Boolean")) {
                boolean booleanValue;
                String text = _elementValue.toString();
                // "1" is true; everything else goes through Boolean.parseBoolean, so "true" in any
                // letter case is also true, while "0", "yes" or an empty value give false.
                if ("1".equals(text)) {
                    booleanValue = true;
                }
                else {
                    booleanValue = Boolean.parseBoolean(text);
                }
                
                getDataCreator().createBoolean(_elementName, booleanValue);
            }
            else if (_elementType.equals("Byte")) {
                // Byte, Short, Integer and Long use the Java decimal parsers, so surrounding
                // whitespace or a value out of range throws NumberFormatException.
                getDataCreator().createByte(_elementName, Byte.parseByte(_elementValue.toString()));
            }
            else if (_elementType.equals("Char")) {
                // Only the first character is used and the rest is ignored; an empty value makes
                // charAt throw.
                getDataCreator().createChar(_elementName, _elementValue.charAt(0));
            }
            else if (_elementType.equals("Short")) {
                getDataCreator().createShort(_elementName, Short.parseShort(_elementValue.toString()));
            }
            else if (_elementType.equals("Integer")) {
                getDataCreator().createInteger(_elementName, Integer.parseInt(_elementValue.toString()));
            }
            else if (_elementType.equals("Long")) {
                getDataCreator().createLong(_elementName, Long.parseLong(_elementValue.toString()));
            }
            else if (_elementType.equals("Float")) {
                String floatString = _elementValue.toString();
                float floatValue;
                try {
                    // Java's parser accepts NaN and Infinity but not the XML Schema spellings INF
                    // and -INF, which this fallback maps; any other bad text rethrows the original
                    // exception.
                    floatValue = Float.parseFloat(floatString);
                } catch (NumberFormatException exception) {
                	if ("INF".equals(floatString)) {
                		floatValue = Float.POSITIVE_INFINITY;
                	} else if ("-INF".equals(floatString)) {
                		floatValue = Float.NEGATIVE_INFINITY;
                	} else {
                		throw exception;
                	}
                }
                getDataCreator().createFloat(_elementName, floatValue);
            }
            else if (_elementType.equals("Double")) {
                String doubleString = _elementValue.toString();
                double doubleValue;
                try {
                	// Same INF and -INF fallback as for Float.
                	doubleValue = Double.parseDouble(doubleString);
                } catch (NumberFormatException exception) {
                	if ("INF".equals(doubleString)) {
                		doubleValue = Double.POSITIVE_INFINITY;
                	} else if ("-INF".equals(doubleString)) {
                		doubleValue = Double.NEGATIVE_INFINITY;
                	} else {
                		throw exception;
                	}
                }
                getDataCreator().createDouble(_elementName, doubleValue);
            }
            else if (_elementType.equals("String")) {
                // Inside a StringArray the text is collected instead of creating a separate
                // string, and the child's name attribute is not used.
                if (null != _stringArray) {
                    _stringArray.add(_elementValue.toString());
                }
                else {
                    getDataCreator().createString(_elementName, _elementValue.toString());
                }
            }
            else if (_elementType.equals("Path")) {
                getDataCreator().createPath(_elementName, _elementValue.toString());
            }
            else if (_elementType.equals("Date")) {
                String dateString = _elementValue.toString();
                TimeZone zone = null;
                // a trailing "Z" marks UTC and a trailing offset such as "+02:00" its zone,
                // otherwise the date is parsed in the local time zone
                int offset = Math.max(dateString.lastIndexOf('+'), dateString.lastIndexOf('-'));
                // offset is the last '+' or '-'; requiring it to lie after the 'T' keeps the
                // dashes of the date part from being read as a zone, so a value without a zone
                // leaves zone null.
                if (dateString.endsWith("Z")) {
                	dateString = dateString.substring(0, dateString.length() - 1);
                	zone = TIME_ZONE_UTC;
                } else if (dateString.indexOf('T') >= 0 && offset > dateString.indexOf('T')) {
                	// The suffix is appended to GMT, so "+02:00" gives the zone GMT+02:00 and is
                	// then cut off before parsing; TimeZone falls back to GMT for a suffix it
                	// cannot read.
                	zone = TimeZone.getTimeZone("GMT" + dateString.substring(offset));
                	dateString = dateString.substring(0, offset);
                }
                try {
                	SimpleDateFormat format;
                	// A fraction switches to the ".S" pattern, where S reads milliseconds as a
                	// plain number, so the fraction is first brought to three digits: ".5" gives
                	// 500 ms. Both patterns are lenient, so out-of-range fields roll over instead
                	// of failing.
                	if (dateString.matches(".*\\.\\d+")) {
                		int dot = dateString.lastIndexOf('.');
                		// Appending two zeros and keeping three digits both pads and truncates:
                		// ".05" becomes ".050", which is 50 ms, and ".1234" becomes ".123".
                		dateString = dateString.substring(0, dot + 1) + (dateString.substring(dot + 1) + "00").substring(0, 3);
                		format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S");
                	} else {
                		format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                	}
                	if (zone != null) {
                		format.setTimeZone(zone);
                	}
                	// A new format is made for each value; parse reads from the start of the text
                	// and may leave trailing characters unused.
                	long time = format.parse(dateString).getTime();
                	getDataCreator().createDate(_elementName, time);
                } catch (ParseException exception) {
		            // Both a ParseException and any runtime exception end as the same
		            // SAXException, naming the text after the zone suffix was removed.
		            throw new SAXException("Invalid format for <Date> value: " + dateString, exception);                	
                } catch (RuntimeException exception) {
		            throw new SAXException("Invalid format for <Date> value: " + dateString, exception);                	
                }
            }
            else if (_elementType.equals("BooleanArray")) {
                char[] characterArray = _elementValue.toString().toCharArray();
                boolean[] booleanArray = new boolean[characterArray.length];

                for (int i = 0; i < characterArray.length; i++) {
                    // Each character gives one element, true unless it is '0', so "0110" gives
                    // false, true, true, false, and whitespace also counts as true.
                    booleanArray[i] = characterArray[i] != '0';
                }

                getDataCreator().createBooleanArray(_elementName, booleanArray);
            }
            else if (_elementType.equals("ByteArray")) {
                // The text is handed to HexString unchanged.
                byte[] byteArray = HexString.hexToBuffer(_elementValue.toString());
                getDataCreator().createByteArray(_elementName, byteArray);
            }
            else if (_elementType.equals("CharArray")) {
                // Every character of the text, including whitespace, becomes one element.
                char[] charArray = _elementValue.toString().toCharArray();
                getDataCreator().createCharArray(_elementName, charArray);
            }
            else if (_elementType.equals("ShortArray")) {
                // StringTokenizer splits on runs of spaces, tabs, newlines, carriage returns and
                // form feeds, and countTokens sizes the array, so "1   2 3" gives three values and
                // an empty value a zero-length array.
                StringTokenizer stringTokenizer = new StringTokenizer(_elementValue.toString());
                short[] shortArray = new short[stringTokenizer.countTokens()];

                for (int i = 0; i < shortArray.length; i++) {
                    shortArray[i] = Short.parseShort(stringTokenizer.nextToken());
                }

                getDataCreator().createShortArray(_elementName, shortArray);
            }
            else if (_elementType.equals("IntegerArray")) {
                StringTokenizer stringTokenizer = new StringTokenizer(_elementValue.toString());
                int[] intArray = new int[stringTokenizer.countTokens()];

                for (int i = 0; i < intArray.length; i++) {
                    intArray[i] = Integer.parseInt(stringTokenizer.nextToken());
                }

                getDataCreator().createIntegerArray(_elementName, intArray);
            }
            else if (_elementType.equals("LongArray")) {
                StringTokenizer stringTokenizer = new StringTokenizer(_elementValue.toString());
                long[] longArray = new long[stringTokenizer.countTokens()];

                for (int i = 0; i < longArray.length; i++) {
                    longArray[i] = Long.parseLong(stringTokenizer.nextToken());
                }

                getDataCreator().createLongArray(_elementName, longArray);
            }
            else if (_elementType.equals("FloatArray")) {
                StringTokenizer stringTokenizer = new StringTokenizer(_elementValue.toString());
                float[] floatArray = new float[stringTokenizer.countTokens()];

                for (int i = 0; i < floatArray.length; i++) {
                	String token = stringTokenizer.nextToken();
                	try {
                		// Each token gets the same INF and -INF fallback as a single Float.
                		floatArray[i] = Float.parseFloat(token);
                	} catch (NumberFormatException exception) {
                    	if ("INF".equals(token)) {
                    		floatArray[i] = Float.POSITIVE_INFINITY;
                    	} else if ("-INF".equals(token)) {
                    		floatArray[i] = Float.NEGATIVE_INFINITY;
                    	} else {
                    		throw exception;
                    	}
                	}
                }

                getDataCreator().createFloatArray(_elementName, floatArray);
            }
            else if (_elementType.equals("DoubleArray")) {
                StringTokenizer stringTokenizer = new StringTokenizer(_elementValue.toString());
                double[] doubleArray = new double[stringTokenizer.countTokens()];

                for (int i = 0; i < doubleArray.length; i++) {
                	String token = stringTokenizer.nextToken();
                	try {
                    	doubleArray[i] = Double.parseDouble(token);
                	} catch (NumberFormatException exception) {
                    	if ("INF".equals(token)) {
                    		doubleArray[i] = Double.POSITIVE_INFINITY;
                    	} else if ("-INF".equals(token)) {
                    		doubleArray[i] = Double.NEGATIVE_INFINITY;
                    	} else {
                    		throw exception;
                    	}
                	}
                }

                getDataCreator().createDoubleArray(_elementName, doubleArray);
            }
            else {
                // Any other element name stops the parse here, before the state below is cleared.
                throw new SAXException("Invalid element <" + _elementType + ">");
            }

            // Clearing the type closes the scalar, so characters stops buffering and the next end
            // tag is treated as a container end; the buffer is emptied for the next value.
            _elementType = null;
            _elementName = null;

            _elementValue.setLength(0);
        }
    }

}
