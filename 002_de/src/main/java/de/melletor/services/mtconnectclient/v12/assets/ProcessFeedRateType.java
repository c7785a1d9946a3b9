package de.melletor.services.mtconnectclient.v12.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Element text plus optional maximum, minimum and nominal attributes. It does not extend
 * MeasurementType, so it carries no units, nativeUnits, code or significantDigits.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessFeedRateType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", propOrder = {
        "value"
})
public class ProcessFeedRateType {

    // A primitive float, so an unset value reads 0, which cannot be told apart from an explicit 0.
    @XmlValue
    protected float value;
    // These Float bounds stay null when omitted and are not checked against value or against each
    // other.
    @XmlAttribute(name = "maximum")
    protected Float maximum;
    @XmlAttribute(name = "minimum")
    protected Float minimum;
    @XmlAttribute(name = "nominal")
    protected Float nominal;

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
     * Gets the value of the maximum property.
     * 
     * @return possible object is {@link Float }
     *     
     */
    public Float getMaximum() {
        return maximum;
    }

    /**
     * Sets the value of the maximum property.
     * 
     * @param value allowed object is {@link Float }
     *     
     */
    public void setMaximum(Float value) {
        this.maximum = value;
    }

    /**
     * Gets the value of the minimum property.
     * 
     * @return possible object is {@link Float }
     *     
     */
    public Float getMinimum() {
        return minimum;
    }

    /**
     * Sets the value of the minimum property.
     * 
     * @param value allowed object is {@link Float }
     *     
     */
    public void setMinimum(Float value) {
        this.minimum = value;
    }

    /**
     * Gets the value of the nominal property.
     * 
     * @return possible object is {@link Float }
     *     
     */
    public Float getNominal() {
        return nominal;
    }

    /**
     * Sets the value of the nominal property.
     * 
     * @param value allowed object is {@link Float }
     *     
     */
    public void setNominal(Float value) {
        this.nominal = value;
    }

}
