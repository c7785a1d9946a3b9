package de.melletor.services.mtconnectclient.v13.streams;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * The DeviceStreamType holds the component streams of a single device,
 * identified by its name and uuid.
 *
 *
 * <p>
 * Java class for DeviceStreamType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="DeviceStreamType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectStreams:1.3}ComponentStream" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{urn:mtconnect.org:MTConnect:1.3}NameType" />
 *       &lt;attribute name="uuid" use="required" type="{urn:mtconnect.org:MTConnect:1.3}UUIDType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceStreamType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3", propOrder = {
    "componentStream"
})
public class DeviceStreamType {

    /**
     *
     * The component streams of this device.
     *
     */
    @XmlElement(name = "ComponentStream", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
    protected List<ComponentStreamType> componentStream;

    /**
     * <p>
     * NameType: Simple type to define restrictions on the names of components
     * and data items.
     *
     */
    @XmlAttribute(name = "name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;

    /**
     *
     * UUIDType: Defines an identifier string that is unique across the
     * construct. The UUID is used to identify a machine.
     *
     *
     */
    @XmlAttribute(name = "uuid", required = true)
    protected String uuid;

    /**
     * Gets the value of the componentStream property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the componentStream property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * this.getComponentStream().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ComponentStreamType }
     *
     *
     */
    public List<ComponentStreamType> getComponentStream() {
        // The list is created on first access, so callers never get null, even when the document
        // held no ComponentStream elements. The schema expects at least one entry, but that is not
        // checked here.
        if (componentStream == null) {
            componentStream = new ArrayList<ComponentStreamType>();
        }
        // This returns the live list, not a copy. Items added or removed here are what gets
        // marshalled, which is why there is no setter.
        return this.componentStream;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getName() {
        // Whitespace in an unmarshalled name has already been collapsed by CollapsedStringAdapter.
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setName(String value) {
        // No trimming or checking is done here. A value with extra whitespace is stored as given.
        this.name = value;
    }

    /**
     * Gets the value of the uuid property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUuid() {
        // The uuid identifies the machine. It is null if the attribute was missing and schema
        // validation was not enabled.
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setUuid(String value) {
        // Null is accepted even though the attribute is required. Nothing here checks uniqueness.
        this.uuid = value;
    }

}
