/*
 * Maps RotaryVelocityOverrideType from the MTConnectStreams 1.4 namespace onto an EventType
 * subclass, so the XML type name has its own Java class.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RotaryVelocityOverrideType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class RotaryVelocityOverrideType
    extends EventType
{


}
