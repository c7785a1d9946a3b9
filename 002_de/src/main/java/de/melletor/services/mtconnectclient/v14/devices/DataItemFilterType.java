package de.melletor.services.mtconnectclient.v14.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataItemFilterType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4", propOrder = {
    "value"
})
public class DataItemFilterType {

    // The text content is bound to a primitive float. A missing value therefore reads as 0.0, not
    // null.
    @XmlValue
    protected float value;
    // The schema requires this attribute, but the field is still null if the attribute is absent.
    @XmlAttribute(name = "type", required = true)
    protected DataItemFilterEnumType type;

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
     *     {@link DataItemFilterEnumType }
     *     
     */
    public DataItemFilterEnumType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataItemFilterEnumType }
     *     
     */
    public void setType(DataItemFilterEnumType value) {
        this.type = value;
    }

}
