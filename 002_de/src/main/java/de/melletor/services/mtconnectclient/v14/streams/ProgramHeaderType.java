/*
 * Maps the ProgramHeaderType schema type of MTConnectStreams 1.4 to an EventType subclass that
 * declares no fields or methods of its own.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProgramHeaderType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class ProgramHeaderType
    extends EventType
{


}
