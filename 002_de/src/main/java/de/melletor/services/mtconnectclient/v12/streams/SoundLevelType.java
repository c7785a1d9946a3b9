package de.melletor.services.mtconnectclient.v12.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Empty SampleType subclass. It keeps SoundLevelType distinct from other samples during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoundLevelType", namespace = "urn:mtconnect.org:MTConnectStreams:1.2")
public class SoundLevelType extends SampleType {
}
