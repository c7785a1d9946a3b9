/*
 * JAXB-bound component with an empty body, so its attributes and child elements all come from
 * CommonComponentType and ComponentType.
 */
package de.melletor.services.mtconnectclient.v14.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActuatorType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
public class ActuatorType
    extends CommonComponentType
{


}
