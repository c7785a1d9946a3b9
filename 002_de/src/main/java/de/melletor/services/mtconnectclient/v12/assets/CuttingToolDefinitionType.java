package de.melletor.services.mtconnectclient.v12.assets;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CuttingToolDefinitionType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", propOrder = {
		"content"
})
public class CuttingToolDefinitionType {

	// Mixed content: text runs are held as String entries, interleaved with child elements in
	// document order. Lax binding turns known elements into bound classes and keeps unknown ones
	// as DOM elements.
	@XmlMixed
	@XmlAnyElement(lax = true)
	protected List<Object> content;
	@XmlAttribute(name = "format")
	protected DefinitionFormatType format;

	/**
	 * Gets the value of the content property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the content property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getContent().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * {@link Object }
	 * 
	 * 
	 */
	public List<Object> getContent() {
		// Created on first access, so callers can add to the list without a null check.
		if (content == null) {
			content = new ArrayList<>();
		}
		return this.content;
	}

	/**
	 * Gets the value of the format property.
	 * 
	 * @return possible object is {@link DefinitionFormatType }
	 * 
	 */
	public DefinitionFormatType getFormat() {
		return format;
	}

	/**
	 * Sets the value of the format property.
	 * 
	 * @param value allowed object is {@link DefinitionFormatType }
	 * 
	 */
	public void setFormat(DefinitionFormatType value) {
		this.format = value;
	}

}
