/*
 * Gives JAXB a class for RotaryModeType in the MTConnectStreams 1.4 namespace by extending
 * EventType without adding members.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RotaryModeType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class RotaryModeType
    extends EventType
{


}
