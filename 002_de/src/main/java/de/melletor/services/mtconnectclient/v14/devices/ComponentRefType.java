/*
 * JAXB-bound reference type that declares no fields, so its whole XML mapping is inherited from
 * ReferenceType.
 */
package de.melletor.services.mtconnectclient.v14.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComponentRefType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
public class ComponentRefType
    extends ReferenceType
{


}
