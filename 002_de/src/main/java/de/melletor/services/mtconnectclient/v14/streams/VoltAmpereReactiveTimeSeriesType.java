/*
 * Gives JAXB a class for VoltAmpereReactiveTimeSeriesType in the MTConnectStreams 1.4 namespace by
 * extending TimeSeriesType without adding fields.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VoltAmpereReactiveTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class VoltAmpereReactiveTimeSeriesType
    extends TimeSeriesType
{


}
