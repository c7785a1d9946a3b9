/*
 * JAXB-bound system component that declares no fields and maps only what SystemType and its
 * supertypes define.
 */
package de.melletor.services.mtconnectclient.v14.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoolantType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
public class CoolantType
    extends SystemType
{


}
