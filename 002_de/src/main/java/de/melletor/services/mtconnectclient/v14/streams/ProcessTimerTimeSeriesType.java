/*
 * Maps ProcessTimerTimeSeriesType onto TimeSeriesType with no new fields, so JAXB uses only the
 * inherited members to read or write it.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessTimerTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class ProcessTimerTimeSeriesType
    extends TimeSeriesType
{


}
