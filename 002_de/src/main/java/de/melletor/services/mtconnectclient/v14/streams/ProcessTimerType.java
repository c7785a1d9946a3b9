/*
 * Binds the ProcessTimerType schema type of the MTConnectStreams 1.4 namespace for JAXB as a
 * SampleType subclass that adds nothing.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessTimerType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class ProcessTimerType
    extends SampleType
{


}
