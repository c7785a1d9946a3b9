package de.melletor.services.mtconnectclient.v12.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The communication interaction with the operator.
 * 
 * <p>
 * Java-Klasse für MessageType complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="MessageType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectStreams:1.2}EventType">
 *       &lt;attribute name="nativeCode" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageType", namespace = "urn:mtconnect.org:MTConnectStreams:1.2")
public class MessageType extends EventType {

    /**
     * Optional attribute: it is null when the document omits nativeCode, and a null value is not
     * written when marshalling. It is kept as a plain string, so its format is never checked.
     */
    @XmlAttribute(name = "nativeCode")
    protected String nativeCode;

    /**
     * Ruft den Wert der nativeCode-Eigenschaft ab.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getNativeCode() {
        return nativeCode;
    }

    /**
     * Legt den Wert der nativeCode-Eigenschaft fest.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setNativeCode(String value) {
        this.nativeCode = value;
    }

}
