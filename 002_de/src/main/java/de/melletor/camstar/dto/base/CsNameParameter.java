/*
 * A parameter whose value sits in a "__name" sub-element. A value "Step A" for name "spec" builds
 * <spec><__name><![CDATA[Step A]]></__name></spec>, and parseDom reads the trimmed "__name" text
 * back.
 */
package de.melletor.camstar.dto.base;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CsNameParameter extends CsParameter {

	public CsNameParameter(String name) {
		this(name, false);
	}
	
	public CsNameParameter(String name, boolean optional) {
		super(name, optional);
	}


	@Override
	public void parseDom(Element parentElement) {
		String elementId = getElementId();
		Element xmlNameNode = getItem(parentElement, elementId);
		if (xmlNameNode != null) {
			String itemValue = getItemValue(xmlNameNode, NAME);
			setValue(itemValue);
			return;
		}
		// Reached only when no element of this name exists; the superclass repeats the same
		// lookup, so the value becomes null.
		super.parseDom(parentElement);
	}
	
	@Override
	public Element buildDom(Document xmlDoc, Element parentNode) {
		if (getValue() == null && isOptional()) {
			return null;
		}
		Element xmlElement = xmlDoc.createElement(getElementId());
		Element xmlElementName = xmlDoc.createElement(NAME);
		if (getValue() != null) {
			CDATASection cdataSection = xmlDoc.createCDATASection(getValue());
			xmlElementName.appendChild(cdataSection);
		} else {
			// A null value on a required parameter still writes an empty "__name" element.
			xmlElementName.setTextContent(getValue());
		}
		if (parentNode != null) {
			parentNode.appendChild(xmlElement);
		} else {
			xmlDoc.appendChild(xmlElement);
		}
		xmlElement.appendChild(xmlElementName);
		return xmlElement;

	}
}
