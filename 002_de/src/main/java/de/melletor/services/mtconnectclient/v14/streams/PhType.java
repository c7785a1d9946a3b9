/*
 * PhType binding is an empty SampleType subclass, and the superclass fields define all of its XML
 * content.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PhType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class PhType
    extends SampleType
{


}
