package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Class System
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HydraulicType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
public class HydraulicType
    extends SystemType
{


}
