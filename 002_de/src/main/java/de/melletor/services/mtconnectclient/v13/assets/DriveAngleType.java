package de.melletor.services.mtconnectclient.v13.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Empty CuttingItemMeasurementType subclass for the drive angle.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DriveAngleType", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
public class DriveAngleType extends CuttingItemMeasurementType {
}
