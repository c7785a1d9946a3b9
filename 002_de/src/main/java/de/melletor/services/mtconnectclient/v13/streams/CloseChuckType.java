package de.melletor.services.mtconnectclient.v13.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Command from a controller to close a chuck (for machine tool user interface)
 * 
 * <p>Java class for CloseChuckType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CloseChuckType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectStreams:1.3}InterfaceEventType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CloseChuckType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
public class CloseChuckType
    extends InterfaceEventType
{


}
