/*
 * Maps MaterialUnloadType onto InterfaceEventType unchanged and declares no fields, so the
 * superclass defines its XML content.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MaterialUnloadType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class MaterialUnloadType
    extends InterfaceEventType
{


}
