/*
 * Binds one Value element whose whole text content is the single field, with no attributes or
 * children. No adapter trims it, so surrounding whitespace stays as read.
 */
package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * One allowed Value of a data item's Constraints.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataItemValueElementType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", propOrder = {
    "value"
})
public class DataItemValueElementType {

    @XmlValue
    protected String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
