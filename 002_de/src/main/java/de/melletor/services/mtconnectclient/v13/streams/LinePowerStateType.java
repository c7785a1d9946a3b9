package de.melletor.services.mtconnectclient.v13.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * The LinePowerStateType is a DataItem that represents the necessary Data
 * related to power quality (e.g. voltage and phase of ac current) in order to
 * have the station run properly.
 *
 *
 * <p>
 * Java class for LinePowerStateType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="LinePowerStateType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:mtconnect.org:MTConnectStreams:1.3>PowerStateType">
 *       &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinePowerStateType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
public class LinePowerStateType extends PowerStateType {

}
