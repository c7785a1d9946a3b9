/*
 * Binds ViscosityType of MTConnectStreams 1.4 through a SampleType subclass with an empty body.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViscosityType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class ViscosityType
    extends SampleType
{


}
