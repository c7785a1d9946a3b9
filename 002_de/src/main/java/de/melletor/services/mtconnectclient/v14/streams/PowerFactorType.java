/*
 * Maps PowerFactorType onto SampleType with no added members, so JAXB binds only the inherited
 * fields.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PowerFactorType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
public class PowerFactorType
    extends SampleType
{


}
