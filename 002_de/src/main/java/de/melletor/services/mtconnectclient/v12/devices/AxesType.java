package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AxesType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AxesType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
public class AxesType extends CommonComponentType {

}
