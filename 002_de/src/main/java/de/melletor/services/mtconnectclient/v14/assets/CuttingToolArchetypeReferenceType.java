/*
 * Binds an element whose text is an archetype reference and whose optional source attribute says
 * where that archetype can be had; both are read and written through plain getters and setters.
 */
package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Reference to the archetype of a cutting tool; source tells where it can be had.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CuttingToolArchetypeReferenceType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", propOrder = {
    "value"
})
public class CuttingToolArchetypeReferenceType {

    // The element's text content; @XmlValue makes this a simple-content type with no child
    // elements.
    @XmlValue
    protected String value;

    @XmlAttribute(name = "source")
    protected String source;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String value) {
        this.source = value;
    }
}
