package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CommonComponentType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommonComponentType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
@XmlSeeAlso({
    // Listing these subclasses lets JAXB map derived component elements and xsi:type values to
    // them when only this base type is referenced.
    PathType.class,
    ControllerType.class,
    DoorType.class,
    AxisType.class,
    SystemsType.class,
    AxesType.class,
    SystemType.class,
    PowerType.class,
    SensorType.class,
    ActuatorType.class
})
public class CommonComponentType extends ComponentType {

    // Optional here, so it may be null. DeviceType declares its own uuid as required.
    @XmlAttribute(name = "uuid")
    protected String uuid;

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
