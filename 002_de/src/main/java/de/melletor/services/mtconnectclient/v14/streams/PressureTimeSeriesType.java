/*
 * Binds PressureTimeSeriesType as an empty TimeSeriesType subclass; all of its content and
 * attributes come from the superclass.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PressureTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class PressureTimeSeriesType
    extends TimeSeriesType
{


}
