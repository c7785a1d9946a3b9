/*
 * Binds SerialNumberType of the MTConnectStreams 1.4 namespace through an EventType subclass that
 * adds no members.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SerialNumberType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class SerialNumberType
    extends EventType
{


}
