package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Common base of the measurements of a whole tool assembly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssemblyMeasurementType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
@XmlSeeAlso({BodyDiameterMaxType.class, BodyLengthMaxType.class, CuttingDiameterMaxType.class, DepthOfCutMaxType.class, FlangeDiameterMaxType.class,
        OverallToolLengthType.class, ShankDiameterType.class, ShankHeightType.class, ShankLengthType.class, UsableLengthMaxType.class})
public abstract class AssemblyMeasurementType extends MeasurementType {
}
