/*
 * JAXB class for PositionTimeSeriesType; it adds nothing, so the inherited TimeSeriesType members
 * bind all of its series data.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PositionTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class PositionTimeSeriesType
    extends TimeSeriesType
{


}
