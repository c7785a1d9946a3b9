/*
 * Binds MaterialType as an EventType subclass with no additional fields, so only the inherited
 * event members are marshalled.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MaterialType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class MaterialType
    extends EventType
{


}
