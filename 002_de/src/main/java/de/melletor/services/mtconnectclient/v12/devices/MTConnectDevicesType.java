package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * MTConnectDevices comprised of two subparts:
 * Header
 * Devices
 * 
 * <p>Java class for MTConnectDevicesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MTConnectDevicesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.2}Header"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.2}Devices"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MTConnectDevicesType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", propOrder = {
    "header",
    "devices"
})
public class MTConnectDevicesType {

    // Header and Devices are written in propOrder order, Header first. Setting required marks them
    // mandatory in the schema only; nothing here rejects a null field.
    @XmlElement(name = "Header", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", required = true)
    protected HeaderType header;
    // A null devices field is left out when marshalling rather than written empty.
    @XmlElement(name = "Devices", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", required = true)
    protected DevicesType devices;

    /**
     * Gets the value of the header property.
     * 
     * @return
     *     possible object is
     *     {@link HeaderType }
     *     
     */
    public HeaderType getHeader() {
        return header;
    }

    /**
     * Sets the value of the header property.
     * 
     * @param value
     *     allowed object is
     *     {@link HeaderType }
     *     
     */
    public void setHeader(HeaderType value) {
        // Stores the reference as given. Null is accepted and clears the element.
        this.header = value;
    }

    /**
     * Gets the value of the devices property.
     * 
     * @return
     *     possible object is
     *     {@link DevicesType }
     *     
     */
    public DevicesType getDevices() {
        return devices;
    }

    /**
     * Sets the value of the devices property.
     * 
     * @param value
     *     allowed object is
     *     {@link DevicesType }
     *     
     */
    public void setDevices(DevicesType value) {
        this.devices = value;
    }

}
