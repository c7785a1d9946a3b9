/*
 * Binds the streams WattType to its own class under SampleType; with no added fields, it holds
 * exactly what SampleType holds.
 */
package de.melletor.services.mtconnectclient.v13.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WattType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
public class WattType extends SampleType {

}
