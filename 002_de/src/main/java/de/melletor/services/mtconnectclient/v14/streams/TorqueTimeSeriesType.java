/*
 * Binds TorqueTimeSeriesType from the MTConnectStreams 1.4 namespace as a TimeSeriesType subclass
 * that adds no fields, so JAXB can map it.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TorqueTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class TorqueTimeSeriesType
    extends TimeSeriesType
{


}
