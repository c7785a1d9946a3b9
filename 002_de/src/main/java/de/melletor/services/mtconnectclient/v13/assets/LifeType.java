package de.melletor.services.mtconnectclient.v13.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Tool life
 * 
 * <p>Java-Klasse für LifeType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="LifeType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>float">
 *       &lt;attribute name="type" use="required" type="{urn:mtconnect.org:MTConnectAssets:1.3}ToolLifeType" />
 *       &lt;attribute name="countDirection" use="required" type="{urn:mtconnect.org:MTConnectAssets:1.3}ToolLifeDirectionType" />
 *       &lt;attribute name="warning" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="limit" use="required" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="initial" use="required" type="{http://www.w3.org/2001/XMLSchema}float" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LifeType", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", propOrder = {
    "value"
})
public class LifeType {

    // The element text binds to a primitive float. It can never be null, and a new instance holds
    // 0.0 until set.
    @XmlValue
    protected float value;
    // type and countDirection are marked required, but as reference fields they read as null if
    // the attribute is absent and the unmarshaller has no schema set.
    @XmlAttribute(name = "type", required = true)
    protected ToolLifeType type;
    @XmlAttribute(name = "countDirection", required = true)
    protected ToolLifeDirectionType countDirection;
    // warning is the only optional attribute and the only boxed number here. Null means no warning
    // threshold was given, and a null field is left out when marshalling.
    @XmlAttribute(name = "warning")
    protected Float warning;
    // limit and initial are primitive floats, so an absent attribute reads as 0.0 and cannot be
    // told apart from a real zero. Both are always written when marshalling.
    @XmlAttribute(name = "limit", required = true)
    protected float limit;
    @XmlAttribute(name = "initial", required = true)
    protected float initial;

    /**
     * Ruft den Wert der value-Eigenschaft ab.
     * 
     */
    public float getValue() {
        return value;
    }

    /**
     * Legt den Wert der value-Eigenschaft fest.
     * 
     */
    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Ruft den Wert der type-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ToolLifeType }
     *     
     */
    public ToolLifeType getType() {
        return type;
    }

    /**
     * Legt den Wert der type-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ToolLifeType }
     *     
     */
    public void setType(ToolLifeType value) {
        this.type = value;
    }

    /**
     * Ruft den Wert der countDirection-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ToolLifeDirectionType }
     *     
     */
    public ToolLifeDirectionType getCountDirection() {
        return countDirection;
    }

    /**
     * Legt den Wert der countDirection-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ToolLifeDirectionType }
     *     
     */
    public void setCountDirection(ToolLifeDirectionType value) {
        this.countDirection = value;
    }

    /**
     * Ruft den Wert der warning-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getWarning() {
        // May return null. Unboxing it without a check throws NullPointerException.
        return warning;
    }

    /**
     * Legt den Wert der warning-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setWarning(Float value) {
        this.warning = value;
    }

    /**
     * Ruft den Wert der limit-Eigenschaft ab.
     * 
     */
    public float getLimit() {
        return limit;
    }

    /**
     * Legt den Wert der limit-Eigenschaft fest.
     * 
     */
    public void setLimit(float value) {
        this.limit = value;
    }

    /**
     * Ruft den Wert der initial-Eigenschaft ab.
     * 
     */
    public float getInitial() {
        return initial;
    }

    /**
     * Legt den Wert der initial-Eigenschaft fest.
     * 
     */
    public void setInitial(float value) {
        this.initial = value;
    }

}
