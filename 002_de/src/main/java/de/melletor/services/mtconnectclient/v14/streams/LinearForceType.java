/*
 * Binds LinearForceType to SampleType with no extra members, so unmarshalled values carry only the
 * inherited sample fields.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinearForceType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class LinearForceType
    extends SampleType
{


}
