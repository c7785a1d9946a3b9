/*
 * Abstract JAXB base for axis components, adding nothing to CommonComponentType.
 */
package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AxisType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AxisType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
@XmlSeeAlso({
    // Pulls these three subclasses into any JAXB context built from this abstract base.
    SpindleType.class,
    LinearType.class,
    RotaryType.class
})
public abstract class AxisType extends CommonComponentType {

}
