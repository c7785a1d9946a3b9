package de.melletor.services.mtconnectclient.v13.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Measurement of the maximum permissible diameter of the flanged edge, including possible permissible entry geometries of the clamp.
 * 
 * <p>Java-Klasse für FlangeDiameterMaxType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="FlangeDiameterMaxType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:mtconnect.org:MTConnectAssets:1.3>AssemblyMeasurementType">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FlangeDiameterMaxType", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
public class FlangeDiameterMaxType
    extends AssemblyMeasurementType
{


}
