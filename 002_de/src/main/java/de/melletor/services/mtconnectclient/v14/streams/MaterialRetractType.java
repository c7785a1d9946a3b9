/*
 * JAXB class for MaterialRetractType in the Streams 1.4 namespace; it adds nothing to the
 * InterfaceEventType members it inherits.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MaterialRetractType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class MaterialRetractType
    extends InterfaceEventType
{


}
