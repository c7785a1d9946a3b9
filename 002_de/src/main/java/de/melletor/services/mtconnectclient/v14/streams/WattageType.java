/*
 * Empty SampleType subclass, so a wattage sample keeps its own class inside SamplesType.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the Streams 1.4 schema type WattageType here; all fields come from SampleType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WattageType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class WattageType extends SampleType {

}
