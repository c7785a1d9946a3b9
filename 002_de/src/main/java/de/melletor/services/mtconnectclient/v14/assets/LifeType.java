package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Describe a tools Life measurement and expectation in count or usage.
 *
 * <p>Java class for LifeType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="LifeType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>float">
 *       &lt;attribute name="type" use="required" type="{urn:mtconnect.org:MTConnectAssets:1.4}ToolLifeType" />
 *       &lt;attribute name="countDirection" use="required" type="{urn:mtconnect.org:MTConnectAssets:1.4}ToolLifeDirectionType" />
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
@XmlType(name = "LifeType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", propOrder = {
    "value"
})
public class LifeType {

    // The element text maps here. As a primitive float it is never null, so missing text reads as
    // 0 and a value is always written when marshalling.
    @XmlValue
    protected float value;
    // Marked required, but nothing in this class enforces it, so this stays null when the
    // attribute is absent.
    @XmlAttribute(name = "type", required = true)
    protected ToolLifeType type;
    // Also required yet unchecked here, so this can be null after reading.
    @XmlAttribute(name = "countDirection", required = true)
    protected ToolLifeDirectionType countDirection;
    // Boxed Float because the attribute is optional. Null means no warning was given, and no
    // attribute is written on output.
    @XmlAttribute(name = "warning")
    protected Float warning;
    // Primitive, so an absent limit reads as 0 and looks the same as an explicit 0.
    @XmlAttribute(name = "limit", required = true)
    protected float limit;
    // Like limit, an absent initial reads as 0 and is always written on output.
    @XmlAttribute(name = "initial", required = true)
    protected float initial;

    /**
     * Gets the value of the value property.
     *
     */
    public float getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     */
    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Gets the value of the type property.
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
     * Sets the value of the type property.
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
     * Gets the value of the countDirection property.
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
     * Sets the value of the countDirection property.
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
     * Gets the value of the warning property.
     *
     * @return
     *     possible object is
     *     {@link Float }
     *
     */
    public Float getWarning() {
        return warning;
    }

    /**
     * Sets the value of the warning property.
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
     * Gets the value of the limit property.
     *
     */
    public float getLimit() {
        return limit;
    }

    /**
     * Sets the value of the limit property.
     *
     */
    public void setLimit(float value) {
        this.limit = value;
    }

    /**
     * Gets the value of the initial property.
     *
     */
    public float getInitial() {
        return initial;
    }

    /**
     * Sets the value of the initial property.
     *
     */
    public void setInitial(float value) {
        this.initial = value;
    }

}
