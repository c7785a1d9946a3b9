/*
 * Gives JAXB a class for ProgramEditNameType in the MTConnectStreams 1.4 namespace; every member
 * comes from EventType and none is added.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProgramEditNameType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class ProgramEditNameType
    extends EventType
{


}
