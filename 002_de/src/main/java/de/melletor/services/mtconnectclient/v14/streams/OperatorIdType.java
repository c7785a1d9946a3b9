/*
 * Maps OperatorIdType onto EventType with no added members, so the superclass fully defines its
 * XML form.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OperatorIdType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class OperatorIdType
    extends EventType
{


}
