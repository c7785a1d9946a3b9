package de.melletor.services.mtconnectclient.v12.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StepIncludedAngleType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StepIncludedAngleType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
public class StepIncludedAngleType extends CuttingItemMeasurementType {

}
