/*
 * Binds PowerStateType as an EventType subclass that declares nothing and relies on inherited
 * members for its XML form.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PowerStateType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class PowerStateType
    extends EventType
{


}
