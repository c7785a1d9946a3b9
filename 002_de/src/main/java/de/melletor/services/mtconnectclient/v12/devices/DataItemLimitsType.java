package de.melletor.services.mtconnectclient.v12.devices;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DataItemLimitsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataItemLimitsType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", propOrder = {
    "value",
    "minimum",
    "maximum"
})
public class DataItemLimitsType {

    // Zero or more Value elements. Per propOrder, they come before Minimum and Maximum when
    // marshalled.
    @XmlElement(name = "Value", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
    protected List<DataItemValueElementType> value;
    // Kept as text, not numbers, so no parsing or range check happens here. Callers must convert
    // the value and compare it against maximum themselves.
    @XmlElement(name = "Minimum", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
    protected String minimum;
    // Also plain text and optional. It is null when the Maximum element is absent.
    @XmlElement(name = "Maximum", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
    protected String maximum;

    /**
     * Gets the value of the value property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a set method for the value property.
     */
    public List<DataItemValueElementType> getValue() {
        // Created on first access so callers never get null when no Value elements are present.
        if (this.value == null) {
            this.value = new ArrayList<DataItemValueElementType>();
        }
        return this.value;
    }

    /**
     * Gets the value of the minimum property.
     */
    public String getMinimum() {
        return minimum;
    }

    /**
     * Sets the value of the minimum property.
     */
    public void setMinimum(String value) {
        this.minimum = value;
    }

    /**
     * Gets the value of the maximum property.
     */
    public String getMaximum() {
        return maximum;
    }

    /**
     * Sets the value of the maximum property.
     */
    public void setMaximum(String value) {
        this.maximum = value;
    }

}
