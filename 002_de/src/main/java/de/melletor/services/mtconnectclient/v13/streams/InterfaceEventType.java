package de.melletor.services.mtconnectclient.v13.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Common base of the interface events (request and response states of an interface).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InterfaceEventType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
@XmlSeeAlso({CloseChuckType.class, CloseDoorType.class, MaterialChangeType.class, MaterialFeedType.class, MaterialLoadType.class,
        MaterialRetractType.class, MaterialUnloadType.class, OpenChuckType.class, OpenDoorType.class, PartChangeType.class})
public abstract class InterfaceEventType extends EventType {
}
