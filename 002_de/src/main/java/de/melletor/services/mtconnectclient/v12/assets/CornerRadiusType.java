package de.melletor.services.mtconnectclient.v12.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CornerRadiusType complex type.
 * 
 * <p>
 *
 * <pre>
 * &lt;complexType name="CornerRadiusType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectAssets:1.2}CuttingItemMeasurementType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CornerRadiusType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
public class CornerRadiusType
    extends CuttingItemMeasurementType {
  
}
