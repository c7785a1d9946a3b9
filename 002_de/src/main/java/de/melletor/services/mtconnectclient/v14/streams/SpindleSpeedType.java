/*
 * Binds the SpindleSpeedType schema type of MTConnectStreams 1.4 as a SampleType subclass with no
 * members of its own.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpindleSpeedType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class SpindleSpeedType
    extends SampleType
{


}
