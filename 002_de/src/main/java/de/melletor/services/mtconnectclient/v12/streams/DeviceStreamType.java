package de.melletor.services.mtconnectclient.v12.streams;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The ComponentStream holds the data, samples, events and the condition for a particular instance of a component.
 * 
 * <p>
 * Java-Klasse für DeviceStreamType complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="DeviceStreamType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectStreams:1.2}ComponentStream" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="uuid" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceStreamType", namespace = "urn:mtconnect.org:MTConnectStreams:1.2", propOrder = {"componentStream"})
public class DeviceStreamType {

    // Zero or more ComponentStream elements, marshalled in list order. The list is created lazily
    // by getComponentStream.
    @XmlElement(name = "ComponentStream", namespace = "urn:mtconnect.org:MTConnectStreams:1.2")
    protected List<ComponentStreamType> componentStream;

    // required only marks the attribute in the schema. Unless a schema is set on the unmarshaller,
    // a document without name still reads, and this field is left null.
    @XmlAttribute(name = "name", required = true)
    protected String name;

    // Same as name: this may be null after reading a document that omits uuid, and a null value is
    // left out when marshalling.
    @XmlAttribute(name = "uuid", required = true)
    protected String uuid;

    /**
     * Gets the value of the componentStream property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
     * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the componentStream property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getComponentStream().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ComponentStreamType }
     * 
     * 
     */
    public List<ComponentStreamType> getComponentStream() {
        // Null when no ComponentStream was read. From here on every call returns the same live
        // list, never null.
        if (componentStream == null) {
            componentStream = new ArrayList<ComponentStreamType>();
        }
        return componentStream;
    }

    /**
     * Ruft den Wert der name-Eigenschaft ab.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Legt den Wert der name-Eigenschaft fest.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        // Accepts null, in which case the attribute is omitted on output even though the schema
        // requires it.
        this.name = value;
    }

    /**
     * Ruft den Wert der uuid-Eigenschaft ab.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Legt den Wert der uuid-Eigenschaft fest.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setUuid(String value) {
        this.uuid = value;
    }

}
