package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ActuatorType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActuatorType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
public class ActuatorType extends CommonComponentType {

}
