/*
 * Maps PathFeedrateOverrideType onto EventType unchanged, so its values are read only through the
 * inherited event members.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PathFeedrateOverrideType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class PathFeedrateOverrideType
    extends EventType
{


}
