package de.melletor.services.mtconnectclient.v12.devices;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DevicesType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DevicesType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", propOrder = {
    "device"
})
public class DevicesType {

    // Each repeated Device element is added here in document order.
    @XmlElement(name = "Device", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", required = true)
    protected List<DeviceType> device;

    /**
     * Gets the value of the device property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a set method for the device property.
     */
    public List<DeviceType> getDevice() {
        // Created on first access so callers never get null, even when no devices were
        // unmarshalled.
        if (this.device == null) {
            this.device = new ArrayList<DeviceType>();
        }
        return this.device;
    }

}
