package de.melletor.services.mtconnectclient.v12.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for ComponentStreamType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ComponentStreamType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectStreams:1.2}Samples" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectStreams:1.2}Events" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectStreams:1.2}Condition" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="componentId" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="nativeName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="component" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="uuid" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComponentStreamType", namespace = "urn:mtconnect.org:MTConnectStreams:1.2", propOrder = {
    "samples",
    "events",
    "condition"
})
public class ComponentStreamType {

    // Samples, Events and Condition are each optional and null when absent. propOrder fixes this
    // marshalling order, which the schema's sequence demands.
    @XmlElement(name = "Samples", namespace = "urn:mtconnect.org:MTConnectStreams:1.2")
    protected SamplesType samples;
    @XmlElement(name = "Events", namespace = "urn:mtconnect.org:MTConnectStreams:1.2")
    protected EventsType events;
    // Null when the stream carries no Condition element.
    @XmlElement(name = "Condition", namespace = "urn:mtconnect.org:MTConnectStreams:1.2")
    protected ConditionListType condition;
    // On unmarshal, CollapsedStringAdapter trims the ends and collapses inner whitespace runs to
    // one space, so " c1 " becomes "c1" before IDREF matching. The id must be unique within a
    // document. JAXB requires an @XmlID field to be a String.
    @XmlAttribute(name = "componentId", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String componentId;
    // Required, but null after unmarshalling without schema validation when absent. The same
    // applies to component.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // Optional. It stays null when the attribute is absent, and a null value is not written on
    // marshal.
    @XmlAttribute(name = "nativeName")
    protected String nativeName;
    @XmlAttribute(name = "component", required = true)
    protected String component;
    // Optional, and kept as plain text with no format check.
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
        // The setter stores the value as given. CollapsedStringAdapter writes it back unchanged on
        // marshal, so surrounding spaces set here end up in the output id.
        this.componentId = value;
    }

    /**
     * Gets the value of the name property.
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
     * Gets the value of the component property.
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
