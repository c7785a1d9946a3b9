package de.melletor.services.mtconnectclient.v13.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				A component representing a controller system for a device.
 * 			
 * 
 * <p>Java class for ControllerType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ControllerType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}References" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}Description" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}Configuration" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}DataItems"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}Compositions" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}Components"/>
 *       &lt;/sequence>
 *       &lt;attGroup ref="{urn:mtconnect.org:MTConnectDevices:1.3}CommonComponentAttributes"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ControllerType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
public class ControllerType
    extends CommonComponentType
{


}
