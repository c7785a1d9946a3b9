/*
 * Binds UnavailableType of the MTConnectStreams 1.4 namespace as a ConditionType subclass, so JAXB
 * gives that condition type its own class.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnavailableType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class UnavailableType
    extends ConditionType
{


}
