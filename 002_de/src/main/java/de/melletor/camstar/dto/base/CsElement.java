package de.melletor.camstar.dto.base;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * T is the concrete subclass itself, so setAttribute can return it for chaining.
 */
public abstract class CsElement<T extends CsElement<T>> implements CsSerializeable {

	private static final String ATTR_CDO_TYPE_NAME = "__CDOTypeName";
	private static final String ATTR_ACTION = "__action";
	public static final String ENCODING_UTF16LE = "UTF-16LE";
	public static final String ENCODING_UTF16 = "UTF-16";
	protected static final String NAME = "__name";
	protected static final String ID = "__Id";
	
	private final String _csElementId;
	/**
	 * This is a HashMap, so attributes are written in no guaranteed order.
	 */
	private final Map<String, String> _attributes = new HashMap<String, String>();
	private boolean _optional = false;
	
	/**
	 * By default child elements are considered as mandatory to ensure correct
	 * xml snippets.
	 * @param elementId
	 */
	protected CsElement(String elementId) {
		this(elementId, false);
	}
	protected CsElement(String elementId, boolean optional) {
		_csElementId = elementId;
		_optional = optional;
	}

	public void setActionAttribute(String value) {
		setAttribute(ATTR_ACTION, value);
	}
	public String getActionAttribute() {
		return getAttribute(ATTR_ACTION);
	}

	public void setCDOTypeNameAttribute(String value) {
		setAttribute(ATTR_CDO_TYPE_NAME, value);
	}
	public String getCDOTypeNameAttribute() {
		return getAttribute(ATTR_CDO_TYPE_NAME);
	}
	
	@SuppressWarnings("unchecked")
	public final T setAttribute(String key, String value) {
		_attributes.put(key, value);
		return (T) this;
	}

	public final String getAttribute(String key) {
		return _attributes.get(key);
	}

	@Override
	public String getElementId() {
		return _csElementId;
	}

	/**
	 * Add a child element to a parent with the given text content value
	 * @param xmlDoc
	 * @param parentNode
	 * @param name
	 * @param value
	 * @return
	 */
	protected final Element addChild(Document xmlDoc, Element parentNode, String name, String value) {
		// The value is stored as text and escaped on output, whereas addCDataChild keeps it
		// unescaped inside CDATA.
		Element xmlElement;		
		xmlElement = xmlDoc.createElement(name);
		xmlElement.setTextContent(value);
		parentNode.appendChild(xmlElement);
		return xmlElement;
	}

	protected final Element addCDataChild(Document xmlDoc, Element parentNode, String name, String value) {
		Element xmlElement;		
		xmlElement = xmlDoc.createElement(name);
		CDATASection cdataSection = xmlDoc.createCDATASection(value);
		xmlElement.appendChild(cdataSection);
		parentNode.appendChild(xmlElement);
		return xmlElement;
	}

	/**
	 * The DOM builder method must always create a new DOM sub element matching
	 * the respective element name, parent DOM node and DOM document.
	 * Then the default implementation adds all additional attributes to the element.
	 * <p>
	 * Each implementation for the <code>buildDom</code> method must first call the same
	 * super method implementation
	 * and must then add its own content to the returned DOM sub element. 
	 */
	@Override
	public Element buildDom(Document xmlDoc, Element parentNode) {
		// This only creates the element and copies the attributes. It does not attach the element
		// to parentNode, so every subclass must append it itself, or append it to the document
		// when the parent is null.
		Element thisNode = xmlDoc.createElement(getElementId());
		Set<String> keySet = _attributes.keySet();
		for (String key : keySet) {
			thisNode.setAttribute(key, _attributes.get(key));
		}
		return thisNode;
	}
	
	/**
	 * Returns the first direct child with that name, not deeper descendants. If no child matches
	 * and the element itself carries the name, the element is returned, so callers may pass either
	 * the parent or the element. Null in gives null out.
	 */
	protected Element getItem(Element domElement, String name) {
		if (domElement == null) {
			return null;
		}
		NodeList childNodes = domElement.getChildNodes();
		int length = childNodes.getLength();
		for (int index = 0; index < length; index++) {
			Node item = childNodes.item(index);
			String nodeName = item.getNodeName();
			if (nodeName.equals(name)) {
				return (Element)item;
			}
		}
		String nodeName = domElement.getNodeName();
		if (nodeName.equals(name)) {
			return domElement;
		}
		return null;
	}
	
	/**
	 * Returns the trimmed text of the found element, including the text of all its descendants, or
	 * null when nothing is found.
	 */
	protected String getItemValue(Element parentNode, String name) {
		Node domNode = getItem(parentNode, name);
		if (domNode == null) {
			return null;
		}
		String textContent = domNode.getTextContent();
		if (textContent == null) {
			return null;
		}
		return textContent.trim(); 
	}

	/**
	 * Builds this element under the root element of the given document.
	 */
	protected void buildDom(Document xmlDoc) {
		buildDom(xmlDoc, xmlDoc.getDocumentElement());
	}

	/**
	 * Parses this element from the root element of the given document.
	 */
	protected void parseDom(Document xmlDoc) {
		parseDom(xmlDoc.getDocumentElement());
	}

	public boolean isOptional() {
		return _optional;
	}
	
	/**
	 * create an XML document as used in camstar service requests
	 * @return
	 * @throws ParserConfigurationException
	 * @throws TransformerException
	 */
	public final String toXmlString() throws ParserConfigurationException, TransformerException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document xmlDoc = builder.newDocument();
		
		// A null parent makes the built element the document root. If buildDom attaches nothing,
		// there is no root to serialize.
		buildDom(xmlDoc, null);
		Element xmlRoot = xmlDoc.getDocumentElement();
		Source source = new DOMSource(xmlRoot);
		StringWriter stringWriter = new StringWriter();
		Result result = new StreamResult(stringWriter);
		TransformerFactory transformFactory = TransformerFactory.newInstance();
		Transformer transformer = transformFactory.newTransformer();
		// Output goes to a StringWriter, so this only sets the encoding named in the XML
		// declaration; the result is still a Java string.
		transformer.setOutputProperty(OutputKeys.ENCODING, ENCODING_UTF16);
		transformer.transform(source, result);
	    return stringWriter.getBuffer().toString();
	}
}
