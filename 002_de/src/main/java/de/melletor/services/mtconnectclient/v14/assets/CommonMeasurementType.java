/*
 * Abstract JAXB base under MeasurementType that cannot be instantiated, so each unmarshalled
 * element must resolve to a concrete subclass.
 */
package de.melletor.services.mtconnectclient.v14.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommonMeasurementType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
@XmlSeeAlso({
    // Listed so that a JAXB context built from this type also binds these subclasses.
    ProtrudingLengthType.class,
    WeightType.class,
    FunctionalLengthType.class
})
public abstract class CommonMeasurementType
    extends MeasurementType
{


}
