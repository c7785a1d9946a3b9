/*
 * Holds a tool definition whose body is free-form mixed XML, tagged with an optional format
 * attribute.
 */
package de.melletor.services.mtconnectclient.v13.assets;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CuttingToolDefinitionType", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", propOrder = { "content" })
public class CuttingToolDefinitionType {

	// In this mixed, lax-any mapping, text between elements arrives as String entries, child
	// elements JAXB knows become bound objects, and unknown ones stay DOM Element nodes, all in
	// document order.
	@XmlMixed
	@XmlAnyElement(lax = true)
	protected List<Object> content;
	@XmlAttribute(name = "format")
	protected DefinitionFormatType format;

	// Created on first call; callers edit this live list because no setter exists.
	public List<Object> getContent() {
		if (content == null) {
			content = new ArrayList<Object>();
		}
		return this.content;
	}

	public DefinitionFormatType getFormat() {
		return format;
	}

	public void setFormat(DefinitionFormatType value) {
		this.format = value;
	}

}
