package de.melletor.services.mtconnectclient.v12.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PowerStateType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PowerStateType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectStreams:1.2}EventType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PowerStateType", namespace = "urn:mtconnect.org:MTConnectStreams:1.2")
@XmlSeeAlso({
    // Listing both subclasses here makes any JAXB context built for PowerStateType also register
    // them, so those subtypes can be unmarshalled even when nothing else references them.
    LinePowerStateType.class,
    ControlPowerStateType.class
})
public class PowerStateType
    extends EventType
{


}
