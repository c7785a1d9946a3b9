package de.melletor.services.mtconnectclient.v12.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CommonMeasurementType complex type.
 * 
 * <p>
 *
 * <pre>
 * &lt;complexType name="CommonMeasurementType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectAssets:1.2}MeasurementType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommonMeasurementType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
@XmlSeeAlso({
    // Only the concrete measurements listed here are known to a context built from this base. A
    // new subclass must be added to stay bound.
    ProtrudingLengthType.class,
    WeightType.class,
    FunctionalLengthType.class
})
public abstract class CommonMeasurementType
    extends MeasurementType {
  
}
