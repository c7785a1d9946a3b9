package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Empty SampleType subclass. It keeps VoltAmpereType distinct from other samples during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VoltAmpereType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class VoltAmpereType extends SampleType {
}
