package de.melletor.services.mtconnectclient.v12.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CuttingDiameterMaxType complex type.
 * 
 * <p>
 *
 * <pre>
 * &lt;complexType name="CuttingDiameterMaxType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectAssets:1.2}AssemblyMeasurementType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CuttingDiameterMaxType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
public class CuttingDiameterMaxType
    extends AssemblyMeasurementType {
  
}
