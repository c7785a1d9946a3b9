package de.melletor.services.mtconnectclient.v13.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Method of coupling axes; either SYNCHRONOUS or SYNCHRONIZED
 * 
 * <p>Java class for AxesCouplingType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AxesCouplingType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectStreams:1.3}EventType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AxesCouplingType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
public class AxesCouplingType
    extends EventType
{


}
