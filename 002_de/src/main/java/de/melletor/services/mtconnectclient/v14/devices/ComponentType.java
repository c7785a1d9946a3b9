package de.melletor.services.mtconnectclient.v14.devices;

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
 * propOrder fixes the marshal order of the child elements. Reordering it changes the output and
 * can make documents invalid against the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComponentType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4", propOrder = {
    "description",
    "configuration",
    "dataItems",
    "components",
    "compositions",
    "references"
})
@XmlSeeAlso({
    // The class is abstract. Every instance is one of these registered subclasses or a descendant
    // of one.
    DeviceType.class,
    CommonComponentType.class
})
public abstract class ComponentType {

    // Every child element is optional. The getters return null when an element was absent, because
    // nothing is created lazily here, unlike the list holders.
    @XmlElement(name = "Description", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
    protected ComponentDescriptionType description;
    @XmlElement(name = "Configuration", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
    protected ComponentConfigurationType configuration;
    @XmlElement(name = "DataItems", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
    protected DataItemsType dataItems;
    @XmlElement(name = "Components", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
    protected ComponentsType components;
    @XmlElement(name = "Compositions", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
    protected CompositionsType compositions;
    @XmlElement(name = "References", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
    protected ReferencesType references;
    // @XmlID makes this the key that @XmlIDREF fields, such as DataItemSourceType.componentId,
    // resolve against. The value is whitespace-collapsed first and should be unique within a
    // document.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String id;
    // The adapter collapses whitespace, just as it does for id.
    @XmlAttribute(name = "nativeName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String nativeName;
    // Float wrappers are used so an absent attribute stays null and is omitted on marshal, instead
    // of being written as 0.0.
    @XmlAttribute(name = "sampleInterval")
    protected Float sampleInterval;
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
     * Gets the value of the compositions property.
     * 
     * @return
     *     possible object is
     *     {@link CompositionsType }
     *     
     */
    public CompositionsType getCompositions() {
        return compositions;
    }

    /**
     * Sets the value of the compositions property.
     * 
     * @param value
     *     allowed object is
     *     {@link CompositionsType }
     *     
     */
    public void setCompositions(CompositionsType value) {
        this.compositions = value;
    }

    /**
     * Gets the value of the references property.
     * 
     * @return
     *     possible object is
     *     {@link ReferencesType }
     *     
     */
    public ReferencesType getReferences() {
        return references;
    }

    /**
     * Sets the value of the references property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReferencesType }
     *     
     */
    public void setReferences(ReferencesType value) {
        this.references = value;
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
