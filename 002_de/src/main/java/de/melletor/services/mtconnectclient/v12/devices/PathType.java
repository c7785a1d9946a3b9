package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Class Path
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PathType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
public class PathType
    extends CommonComponentType
{


}
