/*
 * MaterialFeedType binding is an empty InterfaceEventType subclass, so the superclass fields
 * define its whole XML form.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MaterialFeedType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class MaterialFeedType
    extends InterfaceEventType
{


}
