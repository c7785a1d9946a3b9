/*
 * Maps WattTimeSeriesType to a distinct class with no fields of its own; its values and attributes
 * are all inherited from TimeSeriesType.
 */
package de.melletor.services.mtconnectclient.v13.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WattTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
public class WattTimeSeriesType extends TimeSeriesType {

}
