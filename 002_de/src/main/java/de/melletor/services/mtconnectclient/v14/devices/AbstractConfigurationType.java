/*
 * Abstract JAXB base type for configuration content in the MTConnectDevices 1.4 namespace; it
 * declares no fields of its own.
 */
package de.melletor.services.mtconnectclient.v14.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractConfigurationType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
@XmlSeeAlso({
    // Naming the subclass here lets a JAXB context built from this base also bind it.
    SensorConfigurationType.class
})
public abstract class AbstractConfigurationType {


}
