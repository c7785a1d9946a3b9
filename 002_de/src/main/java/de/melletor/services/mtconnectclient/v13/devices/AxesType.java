package de.melletor.services.mtconnectclient.v13.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				A logical view of the composite axes of consisting of one or more axes.
 * 			
 * 
 * <p>Java class for AxesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AxesType">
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
@XmlType(name = "AxesType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
public class AxesType
    extends CommonComponentType
{


}
