/*
 * Gives JAXB a class for StrainTimeSeriesType in the MTConnectStreams 1.4 namespace by extending
 * TimeSeriesType without adding anything.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StrainTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class StrainTimeSeriesType
    extends TimeSeriesType
{


}
