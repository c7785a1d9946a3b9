/*
 * NormalType binding is an empty ConditionType subclass in the Streams 1.4 namespace, and every
 * inherited field stays as it is.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NormalType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class NormalType
    extends ConditionType
{


}
