package de.melletor.services.mtconnectclient.v13.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Common base of the measurements of a cutting item.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CuttingItemMeasurementType", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
@XmlSeeAlso({CornerRadiusType.class, CuttingDiameterType.class, CuttingEdgeLengthType.class, CuttingHeightType.class, CuttingReferencePointType.class,
        DriveAngleType.class, FlangeDiameterType.class, FunctionalWidthType.class, InclinationAngleType.class, IncribedCircleDiameterType.class,
        PointAngleType.class, StepDiameterLengthType.class, StepIncludedAngleType.class, ToolCuttingEdgeAngleType.class, ToolLeadAngleType.class,
        ToolOrientationType.class, WiperEdgeLengthType.class})
public abstract class CuttingItemMeasurementType extends MeasurementType {
}
