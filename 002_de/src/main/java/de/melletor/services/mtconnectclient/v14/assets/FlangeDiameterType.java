/*
 * Binds FlangeDiameterType as a member-free subclass of CuttingItemMeasurementType, which supplies
 * all of its data.
 */
package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FlangeDiameterType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
public class FlangeDiameterType extends CuttingItemMeasurementType {}
