/*
 * Abstract JAXB component type that declares no fields, so only concrete subclasses can be created
 * when unmarshalling.
 */
package de.melletor.services.mtconnectclient.v14.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AxisType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
@XmlSeeAlso({
    // These three subclasses are registered here so JAXB can bind them.
    SpindleType.class,
    LinearType.class,
    RotaryType.class
})
public abstract class AxisType
    extends CommonComponentType
{


}
