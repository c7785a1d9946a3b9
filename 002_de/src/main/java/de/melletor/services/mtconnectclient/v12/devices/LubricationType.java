package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Class System for subsystems
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LubricationType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
public class LubricationType
    extends SystemType
{


}
