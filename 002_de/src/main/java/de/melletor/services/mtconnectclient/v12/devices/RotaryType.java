package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Class Rotary Axis
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RotaryType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
public class RotaryType
    extends AxisType
{


}
