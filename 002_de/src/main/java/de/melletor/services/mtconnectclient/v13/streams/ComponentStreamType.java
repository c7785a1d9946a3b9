package de.melletor.services.mtconnectclient.v13.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * MTConnect device or component stream.
 * 
 * <p>Java class for ComponentStreamType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ComponentStreamType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectStreams:1.3}Samples" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectStreams:1.3}Events" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectStreams:1.3}Condition" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="componentId" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="nativeName" />
 *       &lt;attribute name="component" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="uuid" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComponentStreamType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3", propOrder = {
    "samples",
    "events",
    "condition"
})
public class ComponentStreamType {

    // propOrder writes Samples, Events and Condition in the schema's sequence, whatever order the
    // fields are declared in. Each of the three is optional, and a null field is omitted from the
    // output.
    @XmlElement(name = "Samples", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
    protected SamplesType samples;
    @XmlElement(name = "Events", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
    protected EventsType events;
    @XmlElement(name = "Condition", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
    protected ConditionListType condition;
    // As the class's single XmlID, this value must be unique within the document so that ID
    // references resolve. On reading, the adapter trims it and collapses inner whitespace, so " a
    // b " becomes "a b".
    @XmlAttribute(name = "componentId", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String componentId;
    /**
     * A restricted form of a name, conforming to xs:NCName.
     * 
     */
    @XmlAttribute(name = "name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    /**
     * A string value that has not been converted to the standard form of names
     * 
     */
    @XmlAttribute(name = "nativeName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String nativeName;
    /**
     * The local name of the component.
     * 
     */
    @XmlAttribute(name = "component", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String component;
    // Unlike the other attributes, uuid has no adapter, so its whitespace is kept exactly as read.
    @XmlAttribute(name = "uuid")
    protected String uuid;

    /**
     * Gets the value of the samples property.
     * 
     * @return
     *     possible object is
     *     {@link SamplesType }
     *     
     */
    public SamplesType getSamples() {
        // Returns null when the Samples element is absent, which the schema allows.
        return samples;
    }

    /**
     * Sets the value of the samples property.
     * 
     * @param value
     *     allowed object is
     *     {@link SamplesType }
     *     
     */
    public void setSamples(SamplesType value) {
        this.samples = value;
    }

    /**
     * Gets the value of the events property.
     * 
     * @return
     *     possible object is
     *     {@link EventsType }
     *     
     */
    public EventsType getEvents() {
        return events;
    }

    /**
     * Sets the value of the events property.
     * 
     * @param value
     *     allowed object is
     *     {@link EventsType }
     *     
     */
    public void setEvents(EventsType value) {
        this.events = value;
    }

    /**
     * Gets the value of the condition property.
     * 
     * @return
     *     possible object is
     *     {@link ConditionListType }
     *     
     */
    public ConditionListType getCondition() {
        return condition;
    }

    /**
     * Sets the value of the condition property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConditionListType }
     *     
     */
    public void setCondition(ConditionListType value) {
        this.condition = value;
    }

    /**
     * Gets the value of the componentId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComponentId() {
        return componentId;
    }

    /**
     * Sets the value of the componentId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComponentId(String value) {
        // Values set here are written as given, because collapsing applies only when reading. A
        // value that duplicates another ID in the document makes the output invalid.
        this.componentId = value;
    }

    /**
     * A restricted form of a name, conforming to xs:NCName.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * A string value that has not been converted to the standard form of names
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
     * The local name of the component.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComponent() {
        return component;
    }

    /**
     * Sets the value of the component property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComponent(String value) {
        // Required by the schema. A null value leaves the attribute out on marshal without any
        // error.
        this.component = value;
    }

    /**
     * Gets the value of the uuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUuid(String value) {
        this.uuid = value;
    }

}
