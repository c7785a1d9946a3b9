package de.melletor.services.mtconnectclient.v13.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CommonComponentType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommonComponentType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
@XmlSeeAlso({ActuatorType.class, AxesType.class, AxisType.class, ControllerType.class, DoorType.class, InterfaceType.class, InterfacesType.class,
        PathType.class, PowerType.class, SensorType.class, SystemType.class, SystemsType.class})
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
