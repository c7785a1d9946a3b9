/*
 * JAXB-bound auxiliary component with an empty body, so everything it maps comes from
 * AuxiliaryType and its supertypes.
 */
package de.melletor.services.mtconnectclient.v14.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BarFeederType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
public class BarFeederType
    extends AuxiliaryType
{


}
