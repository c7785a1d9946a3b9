/*
 * PressureType binding is a SampleType subclass without members of its own, in the MTConnect
 * Streams 1.4 namespace.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PressureType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class PressureType
    extends SampleType
{


}
