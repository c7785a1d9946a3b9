/*
 * JAXB class for OpenChuckType; it declares no members and relies wholly on InterfaceEventType for
 * its XML content.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OpenChuckType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class OpenChuckType
    extends InterfaceEventType
{


}
