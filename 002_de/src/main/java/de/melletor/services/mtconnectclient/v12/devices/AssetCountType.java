package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for AssetCountType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetCountType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", propOrder = {
    "value"
})
public class AssetCountType {

    // The element text binds here. It is a primitive long, so a missing or empty value reads as 0,
    // never null.
    @XmlValue
    protected long value;
    // Marked required only in the schema. Without schema validation, a missing attribute leaves
    // this null.
    @XmlAttribute(name = "assetType", required = true)
    protected String assetType;

    /**
     * Gets the value of the value property.
     */
    public long getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(long value) {
        this.value = value;
    }

    /**
     * Gets the value of the assetType property.
     */
    public String getAssetType() {
        return assetType;
    }

    /**
     * Sets the value of the assetType property.
     */
    public void setAssetType(String value) {
        this.assetType = value;
    }

}
