package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ElectricType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ElectricType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
public class ElectricType extends SystemType {

}
