/*
 * Abstract, field-less JAXB base for the MTConnectDevices 1.2 configuration element.
 */
package de.melletor.services.mtconnectclient.v12.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AbstractConfigurationType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractConfigurationType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2")
@XmlSeeAlso({
    // Registers this subclass with any JAXB context that loads the base, so that context can bind
    // it.
    SensorConfigurationType.class
})
public abstract class AbstractConfigurationType {

}
