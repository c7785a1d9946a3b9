/*
 * Binds PalletIdType as an EventType subclass that adds no fields.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PalletIdType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
@XmlSeeAlso({
    // Registering the subclass here lets a JAXB context built from PalletIdType also bind
    // PalletIdDiscreteType.
    PalletIdDiscreteType.class
})
public class PalletIdType
    extends EventType
{


}
