/*
 * Binds PathFeedrateTimeSeriesType as an empty TimeSeriesType subclass in the MTConnect Streams
 * 1.4 namespace and inherits every field and accessor.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PathFeedrateTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class PathFeedrateTimeSeriesType
    extends TimeSeriesType
{


}
