/*
 * Maps the RotaryVelocityType schema type in MTConnectStreams 1.4 to a SampleType subclass with an
 * empty body, so JAXB can bind it.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RotaryVelocityType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class RotaryVelocityType
    extends SampleType
{


}
