/*
 * Binds the LineType schema type of the MTConnect Streams 1.4 namespace to EventType and adds no
 * fields of its own.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class LineType
    extends EventType
{


}
