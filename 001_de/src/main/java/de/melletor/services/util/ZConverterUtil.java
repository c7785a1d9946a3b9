/*
 * Converts between ZListModel trees, DOM documents and serialized XML in several forms: plain XML,
 * gzip-compressed XML, factory XML and ZDI text. It also parses bytes into DOM and applies XSL
 * stylesheets. Each conversion pairs a converter that walks the source with a creator that builds
 * the target. ZTypesConverter feeds DOMCreator, XMLCreator or FactoryXMLCreator, while
 * XMLConverter, FactoryXMLConverter and ZDIConverter feed a ZTypesCreator whose result is cast to
 * ZListModel. The encoding fixed at construction governs DOM and XSL output, and the optional XML
 * version from setXmlVersion affects only convert2Xml, convert2CompressedXml and
 * convertXml2String.
 */
package de.melletor.services.util;

import de.melletor.ZDataInterface.ZTypes.ZTypesConverter;
import de.melletor.ZDataInterface.ZTypes.ZTypesCreator;
import de.melletor.ZModels.ZListModel;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.dom.DOMCreator;
import de.melletor.util.conversion.factoryxml.FactoryXMLConverter;
import de.melletor.util.conversion.factoryxml.FactoryXMLCreator;
import de.melletor.util.conversion.xml.XMLConverter;
import de.melletor.util.conversion.xml.XMLCreator;
import de.melletor.util.conversion.zdi.ZDIConverter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class ZConverterUtil {

	private static final String IDENT_AMOUNT = "{http://xml.apache.org/xalan}indent-amount"; //$NON-NLS-1$
	/**
	 * JAXP attribute set on the DocumentBuilderFactory to select W3C XML Schema as the schema
	 * language.
	 */
	private static final String SCHEMA_LANG = "http://java.sun.com/xml/jaxp/properties/schemaLanguage"; //$NON-NLS-1$
	public static final String ENCODING_ISO8859_1 = "ISO-8859-1"; //$NON-NLS-1$
	public static final String ENCODING_UTF8 = "UTF-8"; //$NON-NLS-1$

	/**
	 * Both constructors end up replacing this initializer, because the no-argument constructor
	 * delegates to the encoding one, so the helper always carries the instance encoding.
	 */
	private ZFileUtil _fileUtil = new ZFileUtil();
	private final String _encoding;
	/**
	 * Null means unset: the XML writer then keeps XMLCreator's default, and convertXml2String
	 * falls back to "1.0".
	 */
	private String _xmlVersion;

	public ZConverterUtil() {
		// Uses the JVM's file.encoding property, or ISO-8859-1 when that property is absent.
		this(System.getProperty("file.encoding", ENCODING_ISO8859_1)); //$NON-NLS-1$
	}

	public ZConverterUtil(final String encoding) {
		_encoding = encoding;
		_fileUtil = new ZFileUtil(_encoding);
	}

	public void setXmlVersion(final String xmlVersion) {
		_xmlVersion = xmlVersion;
	}

	public String getXmlVersion() {
		return _xmlVersion;
	}

	/**
	 * Serializes a whole document or any subtree as XML indented by two spaces, in the instance
	 * encoding.
	 */
	public byte[] documentToXml(final Node node) throws Exception {
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		this.flush(node, bos);
		return bos.toByteArray();
	}

	/**
	 * An identity Transformer copies the node unchanged, and both the writer's charset and the
	 * declared ENCODING come from _encoding, so the bytes match the declaration. For example, with
	 * "UTF-8" the declaration says UTF-8 and a character such as ü is written as two bytes.
	 */
	private void flush(final Node node, final OutputStream outStream) throws Exception {
		final TransformerFactory transformerFactory = TransformerFactory.newInstance();
		final Transformer transformer = transformerFactory.newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
		transformer.setOutputProperty(IDENT_AMOUNT, "2"); //$NON-NLS-1$
		transformer.setOutputProperty(OutputKeys.ENCODING, _encoding);
		transformer.transform(new DOMSource(node), new StreamResult(new OutputStreamWriter(outStream, _encoding)));
	}

	/**
	 * Parses from raw bytes, so the parser detects the charset from the document's declaration or
	 * byte order mark rather than from the instance encoding.
	 */
	public Document createDocument(final byte[] fileContent) throws SAXException, IOException, ParserConfigurationException {
		return this.getDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(fileContent)));
	}

	private DocumentBuilder getDocumentBuilder() throws ParserConfigurationException {
		final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		documentBuilderFactory.setAttribute(SCHEMA_LANG, XMLConstants.W3C_XML_SCHEMA_NS_URI);
		documentBuilderFactory.setNamespaceAware(true);
		// do not resolve external entities of parsed documents
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		return documentBuilderFactory.newDocumentBuilder();
	}

	public byte[] doXslTransformation(final Document input, final String xslUrlPath) throws TransformerException, IOException {
		// The path may be "classpath:..." or any URL string; if a classpath path resolves to
		// nothing, openURL returns null and the openStream call below throws NullPointerException
		// instead of IOException.
		final URL xslUrl = _fileUtil.openURL(xslUrlPath);
		final InputStream xslStream = xslUrl.openStream();
		try {

			final TransformerFactory tFactory = TransformerFactory.newInstance();

			final Transformer transformer = tFactory.newTransformer(new StreamSource(xslStream));
			transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
			transformer.setOutputProperty(IDENT_AMOUNT, "2"); //$NON-NLS-1$

			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Output bytes and the XML declaration both use the instance encoding, which
			// overrides the encoding the stylesheet names.
			transformer.setOutputProperty(OutputKeys.ENCODING, _encoding);
			// The input DOM is transformed by the compiled stylesheet, and the result is collected
			// in memory.
			transformer.transform(new DOMSource(input), new StreamResult(new OutputStreamWriter(bos, _encoding)));

			return bos.toByteArray();

		} finally {
			// Closes the stylesheet stream whether compilation or transformation succeeds or
			// throws.
			xslStream.close();
		}
	}

	/**
	 * Walks the list with ZTypesConverter.convert into a DOMCreator and returns the document that
	 * creator built.
	 */
	public Document convert2Document(final ZListModel list) throws DataCreationException {

		final DOMCreator creator = new DOMCreator();
		creator.getDocument();
		final ZTypesConverter converter = new ZTypesConverter(creator, list);
		converter.convert();
		return creator.getDocument();
	}

	/**
	 * Unlike convert2FactoryXml, this calls convertContent rather than convert, and the creator
	 * must be flushed before getResult returns the built document.
	 */
	public Document convert2FactoryXmlDocument(final ZListModel list, final String namespaceUri) throws DataCreationException {

		final FactoryXMLCreator creator = new FactoryXMLCreator(namespaceUri, null);
		creator.setFormatting(true);

		final ZTypesConverter converter = new ZTypesConverter(creator, list);
		converter.convertContent();

		creator.flush();
		return creator.getResult();
	}

	/**
	 * The rootAsMap flag reaches FactoryXMLConverter before convert runs; the cast assumes the
	 * creator's result is a ZListModel and otherwise throws ClassCastException.
	 */
	public ZListModel convertFactoryXml2ZTypes(final byte[] content, final boolean rootAsMap) throws DataCreationException {
		final ByteArrayInputStream inputStream = new ByteArrayInputStream(content);
		return this.convertFactoryXml2ZTypes(inputStream, rootAsMap);
	}

	public ZListModel convertFactoryXml2ZTypes(final InputStream content, final boolean rootAsMap) throws DataCreationException {
		final ZTypesCreator creator = new ZTypesCreator();
		final FactoryXMLConverter factoryXMLConverter = new FactoryXMLConverter(creator, content);
		factoryXMLConverter.setCreateRootAsMap(rootAsMap);
		factoryXMLConverter.convert();
		return (ZListModel)creator.getResult();
	}

	public ZListModel convertXml2ZTypes(final byte[] content) throws DataCreationException {
		final ByteArrayInputStream inputStream = new ByteArrayInputStream(content);
		return this.convertXml2ZTypes(inputStream);
	}

	/**
	 * Content must be gzip data: the GZIPInputStream constructor reads the header at once and
	 * throws a ZipException, which is an IOException, when it is missing.
	 */
	public ZListModel convertCompressedXml2ZTypes(final byte[] content) throws DataCreationException, IOException {
		final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(content);
		final GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayInputStream);
		final BufferedInputStream bufis = new BufferedInputStream(gzipInputStream);

		return this.convertXml2ZTypes(bufis);
	}

	public ZListModel convertXml2ZTypes(final InputStream inputStream) throws DataCreationException {
		final ZTypesCreator creator = new ZTypesCreator();
		final XMLConverter factoryXMLConverter = new XMLConverter(creator, inputStream);
		factoryXMLConverter.convert();
		return (ZListModel)creator.getResult();
	}

	/**
	 * Re-serializes XML bytes through an identity transform, indenting by two spaces only when
	 * addFormatting is set. Null input returns null, and parse or output failures are rethrown as
	 * DataCreationException with the TransformerException as the cause.
	 */
	public String convertXml2String(final byte[] input, final boolean addFormatting) throws DataCreationException {
		if (input == null) {
			return null;
		}

		try {
			final TransformerFactory transformerFactory = TransformerFactory.newInstance();
			final Transformer transformer = transformerFactory.newTransformer();

			String xmlVersion = this.getXmlVersion();
			if (xmlVersion == null) {
				xmlVersion = "1.0"; //$NON-NLS-1$
			}

			transformer.setOutputProperty(OutputKeys.METHOD, "xml"); //$NON-NLS-1$
			transformer.setOutputProperty(OutputKeys.VERSION, xmlVersion);
			if (addFormatting) {
				transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
				transformer.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "2"); //$NON-NLS-1$ //$NON-NLS-2$
			}

			final StringWriter stringWriter = new StringWriter();

			transformer.transform(new StreamSource(new ByteArrayInputStream(input)), new StreamResult(stringWriter));

			return stringWriter.toString();
		} catch (final TransformerException e) {
			throw new DataCreationException(e.getMessage(), e);
		}
	}

	/**
	 * FactoryXMLCreator writes directly into the byte stream, so flush must run before toByteArray
	 * or buffered output would be lost.
	 */
	public byte[] convert2FactoryXml(final ZListModel content, final String nameSpaceUri) throws DataCreationException {
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		final FactoryXMLCreator creator = new FactoryXMLCreator(outputStream, nameSpaceUri, null);
		creator.setFormatting(true);
		final ZTypesConverter converter = new ZTypesConverter(creator, content);
		converter.convert();
		creator.flush();
		return outputStream.toByteArray();
	}

	public byte[] convert2Xml(final ZListModel content) throws DataCreationException {
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		this.convert2Xml(content, outputStream);
		return outputStream.toByteArray();
	}

	public byte[] convert2CompressedXml(final ZListModel content) throws DataCreationException, IOException {
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(bos);
		final BufferedOutputStream bufferStream = new BufferedOutputStream(gzipOutputStream);

		try {
			this.convert2Xml(content, bufferStream);
		} finally {
			// Closing the buffer flushes it into the gzip stream and closes that stream, which
			// writes the gzip trailer; without this the bytes would be a truncated gzip stream.
			// The later close calls have no further effect, and reading bos after close is allowed
			// for ByteArrayOutputStream.
			bufferStream.close();
			bos.close();
			gzipOutputStream.close();
		}

		return bos.toByteArray();
	}

	/**
	 * Shared by convert2Xml and convert2CompressedXml: formatting is always on, the XML version is
	 * applied only when set, and flush pushes the creator's output into the supplied stream.
	 */
	private void convert2Xml(final ZListModel content, final OutputStream outputStream) throws DataCreationException {
		final XMLCreator creator = new XMLCreator(outputStream);
		creator.setFormating(true);
		if (_xmlVersion != null) {
			creator.setXmlVersion(_xmlVersion);
		}
		final ZTypesConverter converter = new ZTypesConverter(creator, content);
		converter.convert();
		creator.flush();
	}

	/**
	 * Reads ZDI text through a StringReader; null content throws NullPointerException before any
	 * conversion.
	 */
	public ZListModel convertZdi2ZTypes(final String content) throws DataCreationException {
		final ZTypesCreator creator = new ZTypesCreator();
		final ZDIConverter factoryXMLConverter = new ZDIConverter(creator, new StringReader(content));
		factoryXMLConverter.convert();
		return (ZListModel)creator.getResult();
	}
}
