/*
 * Gives JAXB a class for SpindleInterlockType in the MTConnectStreams 1.4 namespace; its content
 * is declared entirely by EventType.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpindleInterlockType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class SpindleInterlockType
    extends EventType
{


}
