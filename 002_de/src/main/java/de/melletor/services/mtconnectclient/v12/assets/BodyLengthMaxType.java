package de.melletor.services.mtconnectclient.v12.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for BodyLengthMaxType complex type.
 * 
 * <p>
 *
 * <pre>
 * &lt;complexType name="BodyLengthMaxType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectAssets:1.2}AssemblyMeasurementType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BodyLengthMaxType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
public class BodyLengthMaxType
    extends AssemblyMeasurementType {
  
}
