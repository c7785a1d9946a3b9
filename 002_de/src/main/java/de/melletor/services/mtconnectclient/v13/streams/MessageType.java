package de.melletor.services.mtconnectclient.v13.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * MessageType
 *
 *
 * <p>
 * Java class for MessageType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="MessageType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:mtconnect.org:MTConnectStreams:1.3>EventType">
 *       &lt;attribute name="nativeCode" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
@XmlSeeAlso({
    // This registers the subclass with any JAXB context built from MessageType, so discrete
    // messages bind to MessageDiscreteType.
    MessageDiscreteType.class
})
public class MessageType extends EventType {

    // Optional attribute. It stays null when the XML omits it, and it is not written when null.
    @XmlAttribute(name = "nativeCode")
    protected String nativeCode;

    /**
     * Gets the value of the nativeCode property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getNativeCode() {
        return nativeCode;
    }

    /**
     * Sets the value of the nativeCode property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setNativeCode(String value) {
        this.nativeCode = value;
    }

}
