package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Empty TimeSeriesType subclass for VoltAmpere time series.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VoltAmpereTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class VoltAmpereTimeSeriesType extends TimeSeriesType {
}
