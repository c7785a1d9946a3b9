/*
 * Gives JAXB a class for UserType in the MTConnectStreams 1.4 namespace; all of its content comes
 * from EventType.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class UserType
    extends EventType
{


}
