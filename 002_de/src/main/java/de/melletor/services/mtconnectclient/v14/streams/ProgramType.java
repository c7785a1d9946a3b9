/*
 * Binds ProgramType in the MTConnectStreams 1.4 namespace for JAXB through an EventType subclass
 * with an empty body.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProgramType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class ProgramType
    extends EventType
{


}
