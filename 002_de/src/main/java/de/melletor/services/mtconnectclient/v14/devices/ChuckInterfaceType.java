/*
 * JAXB-bound interface type that declares no fields; its XML mapping is inherited entirely from
 * InterfaceType and above.
 */
package de.melletor.services.mtconnectclient.v14.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChuckInterfaceType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
public class ChuckInterfaceType
    extends InterfaceType
{


}
