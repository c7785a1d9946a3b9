/*
 * Declares PointAngleType only to carry its own schema type name; it adds nothing, so its XML form
 * is exactly CuttingItemMeasurementType's.
 */
package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PointAngleType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
public class PointAngleType
    extends CuttingItemMeasurementType
{


}
