package de.melletor.services.mtconnectclient.v13.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				An abstract base class for all axis
 * 			
 * 
 * <p>Java class for AxisType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AxisType">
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
@XmlType(name = "AxisType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
@XmlSeeAlso({
    // These are the concrete subtypes JAXB registers with this abstract base. An element bound to
    // AxisType must resolve to one of them. A subtype missing from this list cannot be created
    // when unmarshalling.
    SpindleType.class,
    de.melletor.services.mtconnectclient.v13.devices.LinearType.class,
    RotaryType.class
})
public abstract class AxisType
    extends CommonComponentType
{


}
