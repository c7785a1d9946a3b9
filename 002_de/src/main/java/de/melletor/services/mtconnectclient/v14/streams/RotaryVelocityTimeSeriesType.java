/*
 * Binds RotaryVelocityTimeSeriesType of the MTConnectStreams 1.4 namespace for JAXB as a
 * TimeSeriesType subclass that declares no fields or methods.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RotaryVelocityTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class RotaryVelocityTimeSeriesType
    extends TimeSeriesType
{


}
