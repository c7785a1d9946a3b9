/*
 * Maps ProgramCommentType from the MTConnectStreams 1.4 namespace onto an EventType subclass with
 * no fields of its own, so JAXB recognises the name.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProgramCommentType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class ProgramCommentType
    extends EventType
{


}
