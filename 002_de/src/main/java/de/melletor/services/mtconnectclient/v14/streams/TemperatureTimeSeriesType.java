/*
 * Binds TemperatureTimeSeriesType of the MTConnectStreams 1.4 namespace as a TimeSeriesType
 * subclass that adds no fields, so JAXB has a class for it.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TemperatureTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class TemperatureTimeSeriesType
    extends TimeSeriesType
{


}
