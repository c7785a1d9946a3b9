/*
 * Gives the MaterialLoadType schema type its own JAXB class; it inherits all content and
 * attributes from InterfaceEventType.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MaterialLoadType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class MaterialLoadType
    extends InterfaceEventType
{


}
