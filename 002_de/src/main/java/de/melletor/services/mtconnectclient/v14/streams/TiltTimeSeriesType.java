/*
 * Maps TiltTimeSeriesType from the MTConnectStreams 1.4 namespace onto a TimeSeriesType subclass
 * with no fields of its own for JAXB.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TiltTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class TiltTimeSeriesType
    extends TimeSeriesType
{


}
