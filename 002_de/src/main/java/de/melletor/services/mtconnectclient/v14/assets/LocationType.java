package de.melletor.services.mtconnectclient.v14.assets;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Describe a tools location.
 *
 * <p>Java class for LocationType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="LocationType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>integer">
 *       &lt;attribute name="type" use="required" type="{urn:mtconnect.org:MTConnectAssets:1.4}LocationsType" />
 *       &lt;attribute name="negativeOverlap" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="positiveOverlap" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="turret" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocationType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", propOrder = {
    "value"
})
public class LocationType {

    // BigInteger matches xs:integer, so a value of any size is kept without overflow. This is null
    // when the element has no text.
    @XmlValue
    protected BigInteger value;
    // Required by the schema, yet nothing here checks it, so this may be null after reading.
    @XmlAttribute(name = "type", required = true)
    protected LocationsType type;
    // Optional, as is positiveOverlap. Null means the attribute is absent, and it is then left out
    // on output.
    @XmlAttribute(name = "negativeOverlap")
    protected BigInteger negativeOverlap;
    @XmlAttribute(name = "positiveOverlap")
    protected BigInteger positiveOverlap;
    // Free text with no format check; null when absent.
    @XmlAttribute(name = "turret")
    protected String turret;

    /**
     * Gets the value of the value property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setValue(BigInteger value) {
        // Stores the reference as given. BigInteger is immutable, so sharing it with the caller
        // cannot change this object.
        this.value = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return
     *     possible object is
     *     {@link LocationsType }
     *
     */
    public LocationsType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *     allowed object is
     *     {@link LocationsType }
     *
     */
    public void setType(LocationsType value) {
        this.type = value;
    }

    /**
     * Gets the value of the negativeOverlap property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getNegativeOverlap() {
        return negativeOverlap;
    }

    /**
     * Sets the value of the negativeOverlap property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setNegativeOverlap(BigInteger value) {
        this.negativeOverlap = value;
    }

    /**
     * Gets the value of the positiveOverlap property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getPositiveOverlap() {
        return positiveOverlap;
    }

    /**
     * Sets the value of the positiveOverlap property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setPositiveOverlap(BigInteger value) {
        this.positiveOverlap = value;
    }

    /**
     * Gets the value of the turret property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTurret() {
        return turret;
    }

    /**
     * Sets the value of the turret property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTurret(String value) {
        this.turret = value;
    }

}
