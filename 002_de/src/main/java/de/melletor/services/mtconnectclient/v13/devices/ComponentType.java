package de.melletor.services.mtconnectclient.v13.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * 				Abstract type for all components of a device
 * 			
 * 
 * <p>Java class for ComponentType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ComponentType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}Description" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}Configuration" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}DataItems" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}Components" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{urn:mtconnect.org:MTConnectDevices:1.3}IdType" />
 *       &lt;attribute name="nativeName" type="{urn:mtconnect.org:MTConnectDevices:1.3}NameType" />
 *       &lt;attribute name="sampleInterval" type="{urn:mtconnect.org:MTConnectDevices:1.3}IntervalType" />
 *       &lt;attribute name="sampleRate" type="{urn:mtconnect.org:MTConnectDevices:1.3}RateType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComponentType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3", propOrder = {
    "description",
    "configuration",
    "dataItems",
    "components"
})
@XmlSeeAlso({
    // Registers the concrete subtypes with JAXB. This class is abstract, so a component element
    // can only be unmarshalled into one of these or their own registered subtypes.
    DeviceType.class,
    CommonComponentType.class
})
public abstract class ComponentType {

    // On marshal, elements are written in propOrder order: Description, Configuration, DataItems,
    // Components. Elements declared in subclasses come after these inherited ones.
    @XmlElement(name = "Description", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
    protected ComponentDescriptionType description;
    @XmlElement(name = "Configuration", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
    protected ComponentConfigurationType configuration;
    @XmlElement(name = "DataItems", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
    protected DataItemsType dataItems;
    @XmlElement(name = "Components", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
    protected ComponentsType components;
    // @XmlID makes this the key that IDREF properties point to. It must be unique within one
    // document for references to resolve. A class may carry only one @XmlID, counting inherited
    // ones, so subclasses cannot add another. The value is whitespace-collapsed.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;
    @XmlAttribute(name = "name")
    protected String name;
    // Collapsed the same way as id, so leading, trailing and repeated internal whitespace does not
    // survive a round trip.
    @XmlAttribute(name = "nativeName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String nativeName;
    // A Float wrapper lets null mean the attribute is absent. Null attributes are left out when
    // marshalling.
    @XmlAttribute(name = "sampleInterval")
    protected Float sampleInterval;
    // Like sampleInterval, this is independent. Nothing here checks that the two agree or that
    // either is positive.
    @XmlAttribute(name = "sampleRate")
    protected Float sampleRate;

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link ComponentDescriptionType }
     *     
     */
    public ComponentDescriptionType getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link ComponentDescriptionType }
     *     
     */
    public void setDescription(ComponentDescriptionType value) {
        this.description = value;
    }

    /**
     * Gets the value of the configuration property.
     * 
     * @return
     *     possible object is
     *     {@link ComponentConfigurationType }
     *     
     */
    public ComponentConfigurationType getConfiguration() {
        return configuration;
    }

    /**
     * Sets the value of the configuration property.
     * 
     * @param value
     *     allowed object is
     *     {@link ComponentConfigurationType }
     *     
     */
    public void setConfiguration(ComponentConfigurationType value) {
        this.configuration = value;
    }

    /**
     * Gets the value of the dataItems property.
     * 
     * @return
     *     possible object is
     *     {@link DataItemsType }
     *     
     */
    public DataItemsType getDataItems() {
        return dataItems;
    }

    /**
     * Sets the value of the dataItems property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataItemsType }
     *     
     */
    public void setDataItems(DataItemsType value) {
        this.dataItems = value;
    }

    /**
     * Gets the value of the components property.
     * 
     * @return
     *     possible object is
     *     {@link ComponentsType }
     *     
     */
    public ComponentsType getComponents() {
        return components;
    }

    /**
     * Sets the value of the components property.
     * 
     * @param value
     *     allowed object is
     *     {@link ComponentsType }
     *     
     */
    public void setComponents(ComponentsType value) {
        this.components = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the nativeName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNativeName() {
        return nativeName;
    }

    /**
     * Sets the value of the nativeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNativeName(String value) {
        this.nativeName = value;
    }

    /**
     * Gets the value of the sampleInterval property.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getSampleInterval() {
        return sampleInterval;
    }

    /**
     * Sets the value of the sampleInterval property.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setSampleInterval(Float value) {
        this.sampleInterval = value;
    }

    /**
     * Gets the value of the sampleRate property.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getSampleRate() {
        return sampleRate;
    }

    /**
     * Sets the value of the sampleRate property.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setSampleRate(Float value) {
        this.sampleRate = value;
    }

}
