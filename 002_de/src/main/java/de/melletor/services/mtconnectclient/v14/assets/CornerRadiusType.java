/*
 * Binds CornerRadiusType to a Java class with no members of its own; everything is inherited from
 * CuttingItemMeasurementType.
 */
package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CornerRadiusType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
public class CornerRadiusType extends CuttingItemMeasurementType {}
