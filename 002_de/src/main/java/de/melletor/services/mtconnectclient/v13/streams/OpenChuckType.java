package de.melletor.services.mtconnectclient.v13.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * The OpenChuckType defines the status of the open/close chucks triggered by
 * the Feeder for the currently processed workpiece.
 *
 *
 * <p>
 * Java class for OpenChuckType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="OpenChuckType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:mtconnect.org:MTConnectStreams:1.3>InterfaceEventType">
 *       &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OpenChuckType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
public class OpenChuckType
    extends InterfaceEventType {

}
