/*
 * MassTimeSeriesType binding in the Streams 1.4 namespace; it declares no members and takes all of
 * them from TimeSeriesType.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MassTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class MassTimeSeriesType
    extends TimeSeriesType
{


}
