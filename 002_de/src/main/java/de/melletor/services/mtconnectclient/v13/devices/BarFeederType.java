package de.melletor.services.mtconnectclient.v13.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				Description and characteristics of the device's bar feeder interface.
 * 			
 * 
 * <p>Java class for BarFeederType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BarFeederType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectDevices:1.3}InterfaceType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BarFeederType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
public class BarFeederType
    extends InterfaceType
{


}
