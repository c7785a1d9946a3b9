package de.melletor.services.mtconnectclient.v13.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SystemType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SystemType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectDevices:1.3}CommonComponentType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SystemType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
@XmlSeeAlso({
    // @XmlSeeAlso makes a JAXBContext built from SystemType also know these subclasses, so they
    // can be marshalled and unmarshalled as SystemType. A new subtype must be listed here too.
    HydraulicType.class,
    LubricationType.class,
    PneumaticType.class,
    CoolantType.class,
    ElectricType.class
})
public class SystemType
    extends CommonComponentType
{


}
