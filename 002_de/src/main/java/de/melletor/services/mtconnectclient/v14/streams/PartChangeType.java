/*
 * PartChangeType binding is an InterfaceEventType subclass that declares nothing, so all of its
 * XML content comes from inherited fields.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartChangeType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class PartChangeType
    extends InterfaceEventType
{


}
