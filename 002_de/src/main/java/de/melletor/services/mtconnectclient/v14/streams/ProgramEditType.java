/*
 * Binds ProgramEditType of the MTConnectStreams 1.4 namespace as an empty EventType subclass, so
 * its XML type name maps to Java.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProgramEditType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class ProgramEditType
    extends EventType
{


}
