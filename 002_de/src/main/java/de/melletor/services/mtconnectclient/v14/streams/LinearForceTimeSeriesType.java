/*
 * JAXB binding for LinearForceTimeSeriesType in the Streams 1.4 namespace; every field and
 * accessor comes unchanged from TimeSeriesType.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinearForceTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class LinearForceTimeSeriesType
    extends TimeSeriesType
{


}
