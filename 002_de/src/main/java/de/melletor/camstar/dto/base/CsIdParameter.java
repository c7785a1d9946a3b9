/*
 * A parameter whose value sits in an "__Id" sub-element. A value "42" for name "lot" builds
 * <lot><__Id><![CDATA[42]]></__Id></lot>, and parsing reads the trimmed "__Id" text back.
 */
package de.melletor.camstar.dto.base;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CsIdParameter extends CsParameter {

	public CsIdParameter(String name) {
		this(name, false);
	}
	
	public CsIdParameter(String name, boolean optional) {
		super(name, optional);
	}


	@Override
	public void parseDom(Element parentElement) {
		Element xmlItem = getItem(parentElement, getElementId());
		if (xmlItem != null) {
			setValue(getItemValue(xmlItem, ID));
			return;
		}
		// Here the element was not found, so CsParameter's lookup with the same name also finds
		// nothing and the value is reset to null.
		super.parseDom(parentElement);
	}
	
	@Override
	public Element buildDom(Document xmlDoc, Element parentNode) {
		// An optional parameter without a value produces no element and returns null.
		if (getValue() == null && isOptional()) {
			return null;
		}
		Element xmlElement = xmlDoc.createElement(getElementId());
		Element xmlElementId = xmlDoc.createElement(ID);
		if (getValue() != null) {
			CDATASection cdataSection = xmlDoc.createCDATASection(getValue());
			xmlElementId.appendChild(cdataSection);
		} else {
			xmlElementId.setTextContent(getValue());
		}
		if (parentNode != null) {
			parentNode.appendChild(xmlElement);
		} else {
			xmlDoc.appendChild(xmlElement);
		}
		xmlElement.appendChild(xmlElementId);
		return xmlElement;

	}
}
