package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds nativeCode directly, so JAXB neither calls nor needs the accessors below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
@XmlSeeAlso({
    // Listing the subclass here puts it in the JAXB context whenever MessageType is bound.
    MessageDiscreteType.class
})
public class MessageType
    extends EventType
{

    // Bound as an XML attribute and stays null when the attribute is absent.
    @XmlAttribute(name = "nativeCode")
    protected String nativeCode;

    /**
     * Gets the value of the nativeCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNativeCode() {
        // Returns null if the element had no nativeCode attribute.
        return nativeCode;
    }

    /**
     * Sets the value of the nativeCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNativeCode(String value) {
        this.nativeCode = value;
    }

}
