package de.melletor.services.mtconnectclient.v14.devices;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DeviceType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
public class DeviceType extends ComponentType {

    /**
     * An optional integer of unbounded size. It is null when the attribute is absent.
     */
    @XmlAttribute(name = "iso841Class")
    protected BigInteger iso841Class;
    /**
     * Required here, unlike the optional uuid on CommonComponentType. It is still null if missing
     * and validation is off.
     */
    @XmlAttribute(name = "uuid", required = true)
    protected String uuid;
    @XmlAttribute(name = "name", required = true)
    protected String name;

    /**
     * Gets the value of the iso841Class property.
     */
    public BigInteger getIso841Class() {
        return iso841Class;
    }

    /**
     * Sets the value of the iso841Class property.
     */
    public void setIso841Class(BigInteger value) {
        this.iso841Class = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the uuid property.
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     */
    public void setUuid(String value) {
        this.uuid = value;
    }

}
