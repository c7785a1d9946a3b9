package de.melletor.services.mtconnectclient.v12.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CuttingHeightType complex type.
 * 
 * <p>
 *
 * <pre>
 * &lt;complexType name="CuttingHeightType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectAssets:1.2}CuttingItemMeasurementType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CuttingHeightType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
public class CuttingHeightType
    extends CuttingItemMeasurementType {
  
}
