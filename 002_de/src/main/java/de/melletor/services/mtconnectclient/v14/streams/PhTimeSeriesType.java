/*
 * Maps PhTimeSeriesType onto TimeSeriesType with no added members, in the MTConnect Streams 1.4
 * namespace.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PhTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class PhTimeSeriesType
    extends TimeSeriesType
{


}
