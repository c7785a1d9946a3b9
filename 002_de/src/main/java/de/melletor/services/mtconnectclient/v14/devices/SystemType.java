package de.melletor.services.mtconnectclient.v14.devices;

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
 *     &lt;extension base="{urn:mtconnect.org:MTConnectDevices:1.4}CommonComponentType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SystemType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
@XmlSeeAlso({CoolantType.class, DielectricType.class, ElectricType.class, EnclosureType.class, FeederType.class, HydraulicType.class,
        LubricationType.class, PneumaticType.class, ProcessPowerType.class, ProtectiveType.class})
public class SystemType
    extends CommonComponentType
{


}
