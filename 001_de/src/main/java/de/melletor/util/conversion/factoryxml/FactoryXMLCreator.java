/*
 * Builds an in-memory DOM document with a root element named MESSAGE from a series of typed
 * create, start and end callbacks, and optionally validates it against an XML Schema and writes it
 * to a stream. Each create call appends an element under the current node. Lists, maps and
 * non-null arrays make the new element the current node and push the parent's child count onto a
 * stack; the matching end call restores the parent and its count. flush() validates the whole
 * document if a validator was given, then serializes it once to the output stream. The nested
 * resolver serves the bundled type schemas from the classpath when a schema imports one of the
 * known namespaces.
 */
package de.melletor.util.conversion.factoryxml;

import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.DataCreatorSupportingNull;
import de.melletor.util.error.ErrorManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;

/**
 * The <code>FactoryXMLCreator</code> allows to create a stream containing for
 * XML.
 */
public class FactoryXMLCreator implements DataCreatorSupportingNull {
  /**
   * Maps each of six known namespace URIs to a bundled .xsd resource. For any other namespace, or
   * none, it returns null, which leaves resolution to the schema factory's default behaviour.
   */
  private static class FactoryXmlTypesResolver implements LSResourceResolver {
    private final DOMImplementationLS _domImplementationLS;

    private FactoryXmlTypesResolver() throws ClassCastException, ClassNotFoundException, InstantiationException,
        IllegalAccessException {
      // The LS implementation is needed only to create the LSInput objects handed back to the
      // schema factory.
      _domImplementationLS = (DOMImplementationLS) DOMImplementationRegistry.newInstance().getDOMImplementation("LS");
    }

    /*
     * (non-Javadoc)
     * @see org.w3c.dom.ls.LSResourceResolver#resolveResource(java.lang.String, java.lang.String, java.lang.String,
     * java.lang.String, java.lang.String)
     */
    @Override
    public LSInput resolveResource(String type, String namespaceURI, String publicId, String systemId, String baseURI) {
      // Imports without a namespace are not resolved here.
      if (namespaceURI == null) {
        return null;
      }
      if (namespaceURI.equals(FXT_1_0_1_NAMESPACE_URI)) {
        return createLSInput(FXT_1_0_1);
      }
      else if (namespaceURI.equals(FXR_2_0_0_NAMESPACE_URI)) {
        return createLSInput(FXR_2_0_0);
      }
      else if (namespaceURI.equals(FXR_3_0_0_NAMESPACE_URI)) {
        return createLSInput(FXR_3_0_0);
      }
      else if (namespaceURI.equals(FXW_1_1_1_NAMESPACE_URI)) {
        return createLSInput(FXW_1_1_1);
      }
      else if (namespaceURI.equals(FXT_1_0_0_NAMESPACE_URI)) {
        return createLSInput(FXT_1_0_0);
      }
      else if (namespaceURI.equals(FXW_1_1_0_NAMESPACE_URI)) {
        return createLSInput(FXW_1_1_0);
      }
      return null;
    }

    private LSInput createLSInput(String ending) {
      final LSInput lsInput = _domImplementationLS.createLSInput();
      // The path is built from this class's package. For example, FXT_1_0_1 resolves to
      // "/de/melletor/util/conversion/factoryxml/factoryXmlTypes_1_0_1.xsd", so the .xsd files must sit
      // next to this class on the classpath.
      final String path = '/' + FactoryXMLCreator.class.getPackage().getName().replace('.', '/') + '/' + ending + ".xsd";
      final InputStream stream = FactoryXMLCreator.class.getResourceAsStream(path);

      lsInput.setByteStream(stream);
      return lsInput;
    }
  }

  /**
   * Output key read by Xalan-based transformers for the number of spaces per indent level. It is
   * only set when formatting is requested.
   */
  private static final String HTTP_XML_APACHE_ORG_XALAN_INDENT_AMOUNT = "{http://xml.apache.org/xalan}indent-amount";
  /** The base namespace URI. */
  private static final String FXT_BASE_NAMESPACE_URI = "http://www.fab-schemas.example/COMMON/Schema/factoryXml/";
  /** The name and version of the schema definition. */
  private static final String FXT_1_0_0 = "factoryXmlTypes_1_0_0", FXT_1_0_1 = "factoryXmlTypes_1_0_1";
  /** The namespace URI for version 1.0.0. */
  public static final String FXT_1_0_0_NAMESPACE_URI = FXT_BASE_NAMESPACE_URI + FXT_1_0_0,
      FXT_1_0_1_NAMESPACE_URI = FXT_BASE_NAMESPACE_URI + FXT_1_0_1;
  /** The name and version of the schema definition. */
  private static final String FXW_1_1_0 = "factoryXmlTypesWeak_1_1_0", FXW_1_1_1 = "factoryXmlTypesWeak_1_1_1";
  /** The namespace URI for version 1.1.0. */
  public static final String FXW_1_1_0_NAMESPACE_URI = FXT_BASE_NAMESPACE_URI + FXW_1_1_0, FXW_1_1_1_NAMESPACE_URI = FXT_BASE_NAMESPACE_URI
      + FXW_1_1_1;
  /** The name and version of the schema definition. */
  private static final String FXR_2_0_0 = "factoryXmlTypesWeakRestr_2_0_0";
  /** The namespace URI for version 2.0.0. */
  public static final String FXR_2_0_0_NAMESPACE_URI = FXT_BASE_NAMESPACE_URI + FXR_2_0_0;
  /** The name and version of the schema definition. */
  private static final String FXR_3_0_0 = "factoryXmlTypesWeakRestr_3_0_0";
  /** The namespace URI for version 3.0.0. */
  public static final String FXR_3_0_0_NAMESPACE_URI = FXT_BASE_NAMESPACE_URI + FXR_3_0_0;
  /** The Date/Time format of the XML file, not including the milliseconds and the TZ. */
  private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
  /** Calendar for time zone calculation. */
  private final Calendar CALENDAR = Calendar.getInstance();
  /** Default number of indents to use. */
  public static final int DEFAULT_INDENT_COUNT = 2;
  /** Is formatting active. */
  private boolean _formatting = false;
  /** Indent count. */
  private int _indentCount = DEFAULT_INDENT_COUNT;
  /** Allows to generate named arrays. */
  private boolean _createWeakTypes;
  /** The validator. */
  private final Validator _schemaValidator;
  /** The object output stream. */
  private OutputStream _outStream = null;
  /** The document. */
  private Document _document;
  /** To flag succesful creation of the namespace. */
  private boolean _hasInsertedXSI;
  /** To setup the needed structure. */
  private Element _currentNode;
  /** Element count in the current container. */
  private int _currentElementCount;
  /**
   * Holds the child counts of the enclosing containers while a nested one is open. It is created
   * lazily on the first container, pushed in createNode and popped in finishContainer, so its
   * depth equals the number of open containers below the root.
   */
  private Stack<Integer> _elementCountStack;
  /** The namespace URI. */
  private final String _namespaceURI;
  /** The commons logging. */
  private final Log LOG = LogFactory.getLog(getClass());

  /**
   * @see #FactoryXMLCreator(OutputStream, String, Validator)
   */
  public FactoryXMLCreator() throws DataCreationException {
    // With no stream, namespace or validator, the document only stays in memory for getResult(),
    // and flush() does nothing.
    this(null, null, null);
  }

  /**
   * @see #FactoryXMLCreator(OutputStream, String, Validator)
   */
  public FactoryXMLCreator(String namespaceURI, Validator schemaValidator) throws DataCreationException {
    this(null, namespaceURI, schemaValidator);
  }

  /**
   * @see #FactoryXMLCreator(OutputStream, String, Validator)
   */
  public FactoryXMLCreator(OutputStream outStream) throws DataCreationException {
    this(outStream, null, null);
  }

  /**
   * Creates a new factory xml creator with the given output stream.
   * @param outStream - the output stream, may be <code>null</code> to defer the output, then the call {@link #getResult()}
   * should return the document.
   * @param namespaceURI - the namespace URI, may be <code>null</code>.
   * @param schemaValidator - the schema validator. If you don't have one call {@link #createSchemaValidator(String, InputStream)}. <br>
   * If a validator is specified the document will be validated with this schema on {@link #flush()} being called.
   */
  public FactoryXMLCreator(OutputStream outStream, String namespaceURI, Validator schemaValidator) throws DataCreationException {
    // Stream, namespace and validator are fixed here. Only the stream changes later, when flush()
    // clears it after writing.
    _outStream = outStream;
    _namespaceURI = namespaceURI;
    _schemaValidator = schemaValidator;
    // create document
    try {
      final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

      // These builder settings affect parsing only. The document below is created empty rather
      // than parsed, so schema checks happen only through _schemaValidator in flush().
      factory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage", "http://www.w3.org/2001/XMLSchema");
      factory.setNamespaceAware(true);
      factory.setValidating(true);
      final DocumentBuilder builder = factory.newDocumentBuilder();
      final DOMImplementation implementation = builder.getDOMImplementation();

      // A null namespace creates a root without a namespace, and every later element is created in
      // the same namespace.
      _document = implementation.createDocument(_namespaceURI, "MESSAGE", null);
    }
    catch (ParserConfigurationException e) {
      throw new DataCreationException(e.getMessage(), e);
    }
    // Building starts at the root. The root itself is never pushed on the count stack.
    _currentNode = _document.getDocumentElement();
    // defineXSI must run first so the xsi prefix used by schemaLocation is declared on the root.
    if (_namespaceURI != null) {
      // set namespace
      defineXSI();
      // The default namespace declaration lets unprefixed elements serialize in the namespace.
      // schemaLocation pairs the namespace with "<namespace>.xsd", for example "N N.xsd" for
      // namespace N.
      _currentNode.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", _namespaceURI);
      _currentNode.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", _namespaceURI
          + ' '
          + _namespaceURI
          + ".xsd");
    }
  }

  /**
   * Builds a validator for a schema read from schemaStream. systemID becomes the base for
   * resolving relative references, and the resolver supplies the bundled type schemas for imports.
   * Any failure, including resolver setup, is wrapped in a DataCreationException.
   */
  public static Validator createSchemaValidator(String systemID, InputStream schemaStream) throws DataCreationException {
    try {
      final SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
      final Source schemaSource = new StreamSource(schemaStream);

      schemaSource.setSystemId(systemID);
      schemaFactory.setResourceResolver(new FactoryXmlTypesResolver());

      final Schema schema = schemaFactory.newSchema(schemaSource);

      return schema.newValidator();
    }
    catch (Exception e) {
      throw new DataCreationException(e.getMessage(), e);
    }
  }

  /**
   * Returns the created document.
   * @return the result document.
   * @see #FactoryXMLCreator(OutputStream, String, Validator)
   */
  public final Document getResult() {
    // Returns the live document, which is available with or without a prior flush().
    return _document;
  }

  /**
   * @param createWeakTypes if <code>true</code> the type attributes are omitted, except for lists.
   */
  public final void setCreateWeakTypes(boolean createWeakTypes) {
    // Weak types are read when each node is created, so this must be set before building. In weak
    // mode, type, arrayType and uniqueNames attributes are omitted, except that lists and maps
    // keep type="L".
    _createWeakTypes = createWeakTypes;
  }

  /**
   * @return if <code>true</code> the type attributes are omitted, except for lists.
   */
  public final boolean isCreateWeakTypes() {
    return _createWeakTypes;
  }

  /**
   * @param formatting <code>true</code> to format the output.
   */
  public final void setFormatting(boolean formatting) {
    _formatting = formatting;
  }

  /**
   * @return <code>true</code> if formatting of the output is active.
   */
  public final boolean isFormatting() {
    return _formatting;
  }

  /**
   * @param indentCount - the indent count
   */
  public final void setIndentCount(int indentCount) {
    // Only used when formatting is on, at flush time.
    _indentCount = indentCount;
  }

  /**
   * @return the indent count.
   */
  public final int getIndentCount() {
    return _indentCount;
  }

  @Override
  public boolean wantsCountAtListStart() {
    return true;
  }

  @Override
  public void createNull() throws DataCreationException {
    // Written as an element named NIL with xsi:nil="true" and no type attribute.
    createValueNode("NIL", null, null);
  }

  @Override
  public void createIdent(String identifier) throws DataCreationException {
    // An identifier alone becomes an empty element marked xsi:nil, with no type.
    createValueNode(identifier, null, null);
  }

  @Override
  public void createBoolean(String identifier, boolean value) throws DataCreationException {
    createValueNode(identifier, "BL", String.valueOf(value));
  }

  @Override
  public void createBooleanNull(String identifier) throws DataCreationException {
    createValueNode(identifier, "BL", null);
  }

  @Override
  public void createByte(String identifier, byte value) throws DataCreationException {
    createValueNode(identifier, "I1", Byte.toString(value));
  }

  @Override
  public void createByteNull(String identifier) throws DataCreationException {
    createValueNode(identifier, "I1", null);
  }

  @Override
  public void createChar(String identifier, char value) throws DataCreationException {
    createValueNode(identifier, "U1", Short.toString((short) value));
  }

  @Override
  public void createCharNull(String identifier) throws DataCreationException {
    createValueNode(identifier, "U1", null);
  }

  @Override
  public void createShort(String identifier, short value) throws DataCreationException {
    createValueNode(identifier, "I2", Short.toString(value));
  }

  @Override
  public void createShortNull(String identifier) throws DataCreationException {
    createValueNode(identifier, "I2", null);
  }

  @Override
  public void createInteger(String identifier, int value) throws DataCreationException {
    createValueNode(identifier, "I4", Integer.toString(value));
  }

  @Override
  public void createIntegerNull(String identifier) throws DataCreationException {
    createValueNode(identifier, "I4", null);
  }

  @Override
  public void createLong(String identifier, long value) throws DataCreationException {
    createValueNode(identifier, "I8", Long.toString(value));
  }

  @Override
  public void createLongNull(String identifier) throws DataCreationException {
    createValueNode(identifier, "I8", null);
  }

  @Override
  public void createFloat(String identifier, float value) throws DataCreationException {
    createValueNode(identifier, "F4", getValueString(value));
  }

  @Override
  public void createFloatNull(String identifier) throws DataCreationException {
    createValueNode(identifier, "F4", null);
  }

  @Override
  public void createDouble(String identifier, double value) throws DataCreationException {
    createValueNode(identifier, "F8", getValueString(value));
  }

  @Override
  public void createDoubleNull(String identifier) throws DataCreationException {
    createValueNode(identifier, "F8", null);
  }

  @Override
  public void createString(String identifier, String value) throws DataCreationException {
    // Strings get no type attribute, and a null value becomes an xsi:nil element.
    createValueNode(identifier, null, getValueString(value));
  }

  @Override
  public void createDate(String identifier, long value) throws DataCreationException {
    // The epoch milliseconds are formatted in the default time zone with the offset appended, as
    // done in getValueString(Date).
    createValueNode(identifier, "D", getValueString(new Date(value)));
  }

  @Override
  public void createDateNull(String identifier) throws DataCreationException {
    createValueNode(identifier, "D", null);
  }

  @Override
  public void createPath(String identifier, String value) throws DataCreationException {
    createValueNode(identifier, null, getValueString(value));
  }

  @Override
  public void createBooleanArray(String identifier, boolean[] value) throws DataCreationException {
    // A null array yields a single nil Array element. Because it is not opened as a container,
    // nothing is pushed.
    String[] valueStrings = null;

    if (value != null) {
      valueStrings = new String[value.length];
      for (int i = 0; i < value.length; i++) {
        valueStrings[i] = Boolean.toString(value[i]);
      }
    }
    createArrayNode(identifier, "BL", valueStrings);
  }

  @Override
  public void createByteArray(String identifier, byte[] value) throws DataCreationException {
    // Byte arrays are one Base64 text value typed BO instead of item children. For example,
    // {1,2,3} gives "AQID".
    createValueNode(identifier, "BO", value == null ? null : new String(Base64.encodeBase64(value)));
  }

  @Override
  public void createCharArray(String identifier, char[] value) throws DataCreationException {
    String[] valueStrings = null;

    if (value != null) {
      valueStrings = new String[value.length];
      for (int i = 0; i < value.length; i++) {
        valueStrings[i] = Short.toString((short) value[i]);
      }
    }
    createArrayNode(identifier, "U1", valueStrings);
  }

  @Override
  public void createShortArray(String identifier, short[] value) throws DataCreationException {
    String[] valueStrings = null;

    if (value != null) {
      valueStrings = new String[value.length];
      for (int i = 0; i < value.length; i++) {
        valueStrings[i] = Short.toString(value[i]);
      }
    }
    createArrayNode(identifier, "I2", valueStrings);
  }

  @Override
  public void createIntegerArray(String identifier, int[] value) throws DataCreationException {
    String[] valueStrings = null;

    if (value != null) {
      valueStrings = new String[value.length];
      for (int i = 0; i < value.length; i++) {
        valueStrings[i] = Integer.toString(value[i]);
      }
    }
    createArrayNode(identifier, "I4", valueStrings);
  }

  @Override
  public void createLongArray(String identifier, long[] value) throws DataCreationException {
    String[] valueStrings = null;

    if (value != null) {
      valueStrings = new String[value.length];
      for (int i = 0; i < value.length; i++) {
        valueStrings[i] = Long.toString(value[i]);
      }
    }
    createArrayNode(identifier, "I8", valueStrings);
  }

  @Override
  public void createFloatArray(String identifier, float[] value) throws DataCreationException {
    String[] valueStrings = null;

    if (value != null) {
      valueStrings = new String[value.length];
      for (int i = 0; i < value.length; i++) {
        valueStrings[i] = getValueString(value[i]);
      }
    }
    createArrayNode(identifier, "F4", valueStrings);
  }

  @Override
  public void createDoubleArray(String identifier, double[] value) throws DataCreationException {
    String[] valueStrings = null;

    if (value != null) {
      valueStrings = new String[value.length];
      for (int i = 0; i < value.length; i++) {
        valueStrings[i] = getValueString(value[i]);
      }
    }
    createArrayNode(identifier, "F8", valueStrings);
  }

  /**
   * Infinities are written as INF or -INF. NaN and finite values use Float.toString, so 1.5f gives
   * "1.5".
   */
  private String getValueString(float value) {
    if (Float.isInfinite(value)) {
      if (value < 0.0f) {
        return "-INF";
      }
      return "INF";
    }
    return Float.toString(value);
  }

  private String getValueString(String value) {
    return value;
  }

  private String getValueString(Date date) {
    // CALENDAR and DATE_FORMAT are shared per instance and are not thread-safe, so both are used
    // only inside this lock. They use the same default time zone, so the appended offset matches
    // the formatted local time.
    synchronized (CALENDAR) {
      CALENDAR.setTime(date);
      StringBuffer value = new StringBuffer(DATE_FORMAT.format(date));
      // Milliseconds are appended only when nonzero and are zero-padded to three digits. For
      // example, 5 gives ".005", 50 gives ".050" and 500 gives ".500".
      int milliSeconds = CALENDAR.get(Calendar.MILLISECOND);
      if (milliSeconds > 0) {
        // add milliseconds
        value.append('.');
        if (milliSeconds < 100) {
          value.append('0');
          if (milliSeconds < 10) {
            value.append('0');
          }
        }
        value.append(milliSeconds);
      }
      // The offsets are in milliseconds and are converted to seconds here. For example, 3600000 +
      // 3600000 gives 7200, which becomes "+02:00", while -18000 s becomes "-05:00" and 19800 s
      // becomes "+05:30".
      int zoneOffset = (CALENDAR.get(Calendar.ZONE_OFFSET) + CALENDAR.get(Calendar.DST_OFFSET)) / 1000;

      if (zoneOffset == 0) {
        value.append('Z');
      }
      else {
        if (zoneOffset > 0) {
          value.append('+');
        }
        else {
          value.append('-');
          zoneOffset = -zoneOffset;
        }
        // Any leftover seconds are dropped by the integer division.
        int zoneMinutes = zoneOffset / 60; // convert to minutes
        int zoneHours = zoneMinutes / 60;
        zoneMinutes -= zoneHours * 60;

        if (zoneHours < 10) {
          value.append('0');
        }
        value.append(zoneHours);
        value.append(':');
        if (zoneMinutes < 10) {
          value.append('0');
        }
        value.append(zoneMinutes);
      }
      return value.toString();
    }
  }

  private String getValueString(double value) {
    if (Double.isInfinite(value)) {
      if (value < 0.0) {
        return "-INF";
      }
      return "INF";
    }
    return Double.toString(value);
  }

  @Override
  public void createStringArray(String identifier, String[] value) throws DataCreationException {
    String[] valueStrings = null;

    if (value != null) {
      valueStrings = new String[value.length];
      for (int i = 0; i < value.length; i++) {
        valueStrings[i] = getValueString(value[i]);
      }
    }
    // The same element layout is used as for the numeric arrays, with arrayType "A". Null entries
    // become nil items.
    createArrayNode(identifier, "A", valueStrings);
  }

  @Override
  public void startList(String identifier) throws DataCreationException {
    // Opens an L container. endList() closes it without checking the number of children.
    createNode(identifier, "L", true);
  }

  @Override
  public void startList(String identifier, int elementCount) throws DataCreationException {
    // The count passed here is not stored. Only endList(int) checks it, against the children
    // actually added.
    createNode(identifier, "L", true);
  }

  @Override
  public void endList() throws DataCreationException {
    finishContainer(false);
  }

  @Override
  public void endList(int elementCount) throws DataCreationException {
    finishContainer(elementCount, false);
  }

  @Override
  public void startMap(String identifier) throws DataCreationException {
    // Maps use the same L container as lists. They are only marked with uniqueNames="true" in
    // strong mode.
    Element element = createNode(identifier, "L", true);

    if (!isCreateWeakTypes()) {
      element.setAttributeNS(null, "uniqueNames", "true");
    }
  }

  @Override
  public void startMap(String identifier, int elementCount) throws DataCreationException {
    Element element = createNode(identifier, "L", true);

    if (!isCreateWeakTypes()) {
      element.setAttributeNS(null, "uniqueNames", "true");
    }
  }

  @Override
  public void endMap() throws DataCreationException {
    finishContainer(false);
  }

  @Override
  public void endMap(int elementCount) throws DataCreationException {
    finishContainer(elementCount, false);
  }

  @Override
  public void flush() throws DataCreationException {
    // The whole document is validated before anything is written, so an invalid document is never
    // sent to the stream. The stream is neither flushed nor closed here.
    DOMSource domSource = new DOMSource(_document);

    if (_schemaValidator != null) {
      // check if the structure is valid
      try {
        _schemaValidator.validate(domSource);
      }
      catch (Exception e) {
        // When debugging, the invalid document is serialized with formatting into memory and
        // logged before the exception is thrown.
        if (LOG.isDebugEnabled()) {
          // some helping informations if debugging
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          try {
            flush(domSource, true, bos);
            LOG.debug("Invalid XML Structure:\n" + bos.toString());
          }
          catch (Exception e1) {
            // A failure while producing the debug dump is reported separately, and the validation
            // error below is still thrown.
            ErrorManager.handleError(e1, this);
          }
        }
        throw new DataCreationException(e.getMessage(), e);
      }
    }
    // write to stream
    if (_outStream != null) {
      try {
        // write
        flush(domSource, isFormatting(), _outStream);
      }
      catch (TransformerException e) {
        throw new DataCreationException(e.getMessage(), e);
      }
      // Clearing the stream makes later flush() calls validate only, without writing the document
      // again.
      _outStream = null;
    }
  }

  /**
   * Serializes the DOM to the given stream. The indent amount is set through the Xalan-specific
   * output key and is taken from the configured indent count.
   */
  private void flush(DOMSource dom, boolean formatting, OutputStream outStream) throws TransformerException {
    // create transformerfactory
    final TransformerFactory transformerFactory = TransformerFactory.newInstance();
    // create transformer
    final Transformer transformer = transformerFactory.newTransformer();
    // check if formatting requested
    if (formatting) {
      // Indentation is only requested when formatting is on. Otherwise the transformer's default
      // output is used.
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty(HTTP_XML_APACHE_ORG_XALAN_INDENT_AMOUNT, Integer.toString(_indentCount));
    }
    // create stream result
    // write to stream
    transformer.transform(dom, new StreamResult(outStream));
  }

  /**
   * A non-null array opens an Array container with one item child per entry, then closes it with a
   * size attribute. For example, int[]{7,8} gives type="Array", arrayType="I4", size="2" and two
   * item elements without a type attribute. The count check at close always matches, because
   * exactly items.length children were just added.
   */
  private void createArrayNode(String id, String arrayType, String[] items) throws DataCreationException {
    Element element = createNode(id, "Array", items != null);

    if (arrayType != null && !isCreateWeakTypes()) {
      element.setAttributeNS(null, "arrayType", arrayType);
    }
    if (items == null) {
      setNil(element);
    }
    else {
      for (int i = 0; i < items.length; i++) {
        createValueNode("item", null, items[i]);
      }
      finishContainer(items.length, true);
    }
  }

  /**
   * Non-null values become a text child. A null value becomes an empty element with
   * xsi:nil="true".
   */
  private void createValueNode(String id, String type, String value) throws DataCreationException {
    Element element = createNode(id, type, false);

    if (value != null) {
      element.appendChild(_document.createTextNode(value));
    }
    else {
      setNil(element);
    }
  }

  private Element createNode(String id, String type, boolean supportsChilds) throws DataCreationException {
    Element element = createNode(id, supportsChilds);

    // The type attribute is written when a type is given and either strong types are active or the
    // type is "L". So in weak mode only lists and maps keep it.
    if (type != null && (!isCreateWeakTypes() || "L".equals(type))) {
      element.setAttributeNS(null, "type", type);
    }
    return element;
  }

  /**
   * Every new element counts as a child of the current node. A container saves that count on the
   * stack, becomes the current node and restarts counting at 0, so the counts of nested containers
   * never mix.
   */
  private Element createNode(String id, boolean supportsChilds) throws DataCreationException {
    // create namespace aware node
    Element element = _document.createElementNS(_namespaceURI, id);

    _currentNode.appendChild(element);

    _currentElementCount++;
    if (supportsChilds) {
      _currentNode = element;
      if (_elementCountStack == null) {
        // create the stack
        _elementCountStack = new Stack<Integer>();
      }
      _elementCountStack.push(new Integer(_currentElementCount));
      _currentElementCount = 0;
    }
    return element;
  }

  /**
   * On a mismatch the exception is thrown before leaving the container, so the current node and
   * the stack stay unchanged.
   */
  private void finishContainer(int expectedSize, boolean addSize) throws DataCreationException {
    if (_currentElementCount != expectedSize) {
      throw new DataCreationException("Expected " + expectedSize + " childs but found " + _currentElementCount
          + " childs");
    }
    finishContainer(addSize);
  }

  /**
   * Only arrays pass addSize=true, so lists and maps get no size attribute. If the parent is an
   * Element, its node and saved count are restored. If the parent is the Document, the root itself
   * was closed and building cannot continue.
   */
  private void finishContainer(boolean addSize) {
    if (addSize) {
      _currentNode.setAttributeNS(null, "size", Integer.toString(_currentElementCount));
    }
    Node parentNode = _currentNode.getParentNode();

    if (parentNode instanceof Element) {
      _currentNode = (Element) parentNode;
      _currentElementCount = _elementCountStack.pop().intValue();
    }
    else {
      // finished
      _currentNode = null;
      _currentElementCount = 0;
    }

  }

  /**
   * Any nil marker requires the xsi prefix, so it is declared on the root first.
   */
  private void setNil(Element element) {
    // if we don't have any parameter we have to indicate a nil element
    defineXSI();
    element.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
  }

  /**
   * Declares the xsi prefix on the root at most once. The constructor and every setNil call go
   * through this, and the flag prevents duplicate declarations.
   */
  private void defineXSI() {
    if (!_hasInsertedXSI) {
      // defines the instance schema for later use with the nil parameter
      _document.getDocumentElement().setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi",
          "http://www.w3.org/2001/XMLSchema-instance");
      _hasInsertedXSI = true;
    }
  }

}
