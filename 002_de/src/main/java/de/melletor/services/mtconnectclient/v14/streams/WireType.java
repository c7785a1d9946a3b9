package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Empty EventType subclass. It keeps WireType distinct from other events during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WireType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class WireType extends EventType {
}
