package de.melletor.services.mtconnectclient.v13.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MTConnectDevicesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MTConnectDevicesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Header" type="{urn:mtconnect.org:MTConnectDevices:1.3}HeaderType"/>
 *         &lt;element name="Devices" type="{urn:mtconnect.org:MTConnectDevices:1.3}DevicesType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MTConnectDevicesType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3", propOrder = {
    "header",
    "devices"
})
public class MTConnectDevicesType {

    // Header is marked required for the schema, but the setter does not check it. Without schema
    // validation on unmarshal, a document lacking Header still loads and leaves this field null.
    @XmlElement(name = "Header", namespace = "urn:mtconnect.org:MTConnectDevices:1.3", required = true)
    protected HeaderType header;
    // Marshalling writes Devices after Header, following propOrder. Renaming either field means
    // updating propOrder to match.
    @XmlElement(name = "Devices", namespace = "urn:mtconnect.org:MTConnectDevices:1.3", required = true)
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
        // Can be null if the element was absent or was never set.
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
        // Can be null if the element was absent or was never set.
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
