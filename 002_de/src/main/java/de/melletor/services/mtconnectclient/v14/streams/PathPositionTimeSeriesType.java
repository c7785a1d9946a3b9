/*
 * JAXB class for PathPositionTimeSeriesType; it declares nothing and takes its whole XML mapping
 * from TimeSeriesType in the Streams 1.4 namespace.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PathPositionTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class PathPositionTimeSeriesType
    extends TimeSeriesType
{


}
