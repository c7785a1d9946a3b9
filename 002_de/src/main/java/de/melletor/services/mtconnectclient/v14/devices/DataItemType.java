package de.melletor.services.mtconnectclient.v14.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A DataItem element; all its content is that of DataItemBaseType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataItemType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
public class DataItemType extends DataItemBaseType {
}
