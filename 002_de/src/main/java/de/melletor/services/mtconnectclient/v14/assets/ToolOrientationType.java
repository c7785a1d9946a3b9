package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Empty CuttingItemMeasurementType subclass for the tool orientation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ToolOrientationType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
public class ToolOrientationType extends CuttingItemMeasurementType {
}
