/*
 * JAXB-bound component with an empty body; everything it maps comes from CommonComponentType and
 * ComponentType.
 */
package de.melletor.services.mtconnectclient.v14.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ControllerType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
public class ControllerType
    extends CommonComponentType
{


}
