/*
 * Gives JAXB a class for TensionTimeSeriesType in the MTConnectStreams 1.4 namespace; its body is
 * empty and it inherits from TimeSeriesType.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TensionTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class TensionTimeSeriesType
    extends TimeSeriesType
{


}
