package de.melletor.services.mtconnectclient.v14.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommonComponentType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
@XmlSeeAlso({
    ChuckType.class,
    SystemsType.class,
    AuxiliariesType.class,
    ResourcesType.class,
    ResourceType.class,
    AxesType.class,
    ActuatorType.class,
    PathType.class,
    SystemType.class,
    ControllerType.class,
    DoorType.class,
    AxisType.class,
    InterfacesType.class,
    InterfaceType.class,
    PowerType.class,
    AuxiliaryType.class
})
public class CommonComponentType
    extends ComponentType
{

    // uuid is bound as a plain string. Unlike name, its whitespace is not collapsed.
    @XmlAttribute(name = "uuid")
    protected String uuid;
    // The name is whitespace-collapsed on unmarshal, so leading, trailing and repeated spaces are
    // lost.
    @XmlAttribute(name = "name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;

    /**
     * Gets the value of the uuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUuid(String value) {
        this.uuid = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

}
