/*
 * Abstract Assets 1.3 measurement base with no fields of its own; @XmlSeeAlso makes JAXB also load
 * ProtrudingLengthType, WeightType and FunctionalLengthType whenever this class is bound.
 */
package de.melletor.services.mtconnectclient.v13.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommonMeasurementType", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
@XmlSeeAlso({ ProtrudingLengthType.class, WeightType.class, FunctionalLengthType.class })
public abstract class CommonMeasurementType extends MeasurementType {

}
