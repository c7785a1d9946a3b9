/*
 * Maps MassType onto SampleType without adding fields, so JAXB reads and writes only the members
 * the superclass declares.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MassType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class MassType
    extends SampleType
{


}
