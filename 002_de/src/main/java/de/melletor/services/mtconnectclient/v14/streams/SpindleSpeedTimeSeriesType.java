/*
 * Maps SpindleSpeedTimeSeriesType from the MTConnectStreams 1.4 namespace onto a TimeSeriesType
 * subclass that adds no fields, so the XML type name binds.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpindleSpeedTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class SpindleSpeedTimeSeriesType
    extends TimeSeriesType
{


}
