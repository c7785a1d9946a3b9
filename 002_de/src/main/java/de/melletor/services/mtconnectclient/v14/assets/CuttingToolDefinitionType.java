package de.melletor.services.mtconnectclient.v14.assets;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für CuttingToolDefinitionType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CuttingToolDefinitionType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", propOrder = {
    "content"
})
public class CuttingToolDefinitionType {

    // Mixed content: text arrives as String, known elements as bound objects and unknown ones as
    // DOM Element, all in document order.
    @XmlAnyElement(lax = true)
    @XmlMixed
    protected List<Object> content;
    // Optional attribute; null when not present, and then nothing is written for it.
    @XmlAttribute(name = "format")
    protected DefinitionFormatType format;

    /**
     * Gets the value of the content property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the content property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getContent().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Object }
     * {@link String }
     * {@link Element }
     * 
     * 
     */
    public List<Object> getContent() {
        // Created lazily; callers add text and elements through this list directly.
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

    /**
     * Ruft den Wert der format-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link DefinitionFormatType }
     *     
     */
    public DefinitionFormatType getFormat() {
        return format;
    }

    /**
     * Legt den Wert der format-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link DefinitionFormatType }
     *     
     */
    public void setFormat(DefinitionFormatType value) {
        this.format = value;
    }

}
