/*
 * Binds the Assets 1.3 CornerRadiusType as a CuttingItemMeasurementType subclass adding no fields,
 * so the parent mapping supplies its content.
 */
package de.melletor.services.mtconnectclient.v13.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CornerRadiusType", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
public class CornerRadiusType extends CuttingItemMeasurementType {

}
