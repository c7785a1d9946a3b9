/*
 * JAXB class for LoadTimeSeriesType. It declares nothing, so TimeSeriesType binds all of its XML
 * content and attributes.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoadTimeSeriesType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class LoadTimeSeriesType
    extends TimeSeriesType
{


}
