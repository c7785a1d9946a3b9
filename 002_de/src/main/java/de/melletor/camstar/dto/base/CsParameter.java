/*
 * A named scalar value, written as a CDATA child of its element and read back as the trimmed text
 * of the matching element.
 */
package de.melletor.camstar.dto.base;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CsParameter extends CsElement<CsParameter> {

	private String _value;
	
	public CsParameter(String name) {
		this(name, false);
	}
	
	public CsParameter(String name, boolean optional) {
		super(name, optional);
	}


	@Override
	public void parseDom(Element parentElement) {
		// Looks for a child of parentElement named like this parameter, or parentElement itself
		// when its name matches. A missing element sets the value to null.
		_value = getItemValue(parentElement, getElementId());
	}
	
	@Override
	public Element buildDom(Document xmlDoc, Element parentNode) {
		Element xmlElement = super.buildDom(xmlDoc, parentNode);
		// An optional parameter without a value stays detached: its element is created but never
		// appended.
		if (getValue() == null && isOptional()) {
			// skip
		} else {
			if (getValue() != null) {
				CDATASection cdataSection = xmlDoc.createCDATASection(getValue());
				xmlElement.appendChild(cdataSection);
			} else {
				xmlElement.setTextContent(getValue());
			}
			if (parentNode != null) {
				parentNode.appendChild(xmlElement);
			} else {
				xmlDoc.appendChild(xmlElement);
			}
		}
		return xmlElement;
	}

	public String getValue() {
		return _value;
	}

	public void setValue(String value) {
		_value = value;
	}

}
