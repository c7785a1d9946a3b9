package de.melletor.services.mtconnectclient.v12.devices;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * The Description of a component: free content with the manufacturer, model, serial number and station.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComponentDescriptionType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", propOrder = {
    "content"
})
public class ComponentDescriptionType {

    // Text and any child elements, in document order.
    @XmlMixed
    @XmlAnyElement
    protected List<Object> content;

    @XmlAttribute(name = "manufacturer")
    protected String manufacturer;

    @XmlAttribute(name = "model")
    protected String model;

    @XmlAttribute(name = "serialNumber")
    protected String serialNumber;

    @XmlAttribute(name = "station")
    protected String station;

    /**
     * Returns the live content list (strings and DOM elements), created empty when nothing was read.
     */
    public List<Object> getContent() {
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String value) {
        this.manufacturer = value;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String value) {
        this.model = value;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String value) {
        this.serialNumber = value;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String value) {
        this.station = value;
    }
}
