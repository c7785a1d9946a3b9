/*
 * Holds nothing beyond what CuttingItemMeasurementType declares; the annotations bind it to a
 * schema type in the MTConnect assets namespace.
 */
package de.melletor.services.mtconnectclient.v12.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IncribedCircleDiameterType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
public class IncribedCircleDiameterType extends CuttingItemMeasurementType {
}
