/*
 * Wraps one optional configuration element of a component in a JAXBElement, so the element's name
 * and its typed value both survive reading and writing.
 */
package de.melletor.services.mtconnectclient.v13.devices;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * The Configuration of a component; it holds one configuration element such as a SensorConfiguration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComponentConfigurationType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3", propOrder = {
    "abstractConfiguration"
})
public class ComponentConfigurationType {

    // Filled by any element that stands in for AbstractConfiguration, such as SensorConfiguration,
    // and null when the component has none. Build the wrapper with an ObjectFactory element method
    // rather than a bare value.
    @XmlElementRef(name = "AbstractConfiguration", namespace = "urn:mtconnect.org:MTConnectDevices:1.3", type = JAXBElement.class, required = false)
    protected JAXBElement<? extends AbstractConfigurationType> abstractConfiguration;

    public JAXBElement<? extends AbstractConfigurationType> getAbstractConfiguration() {
        return abstractConfiguration;
    }

    public void setAbstractConfiguration(JAXBElement<? extends AbstractConfigurationType> value) {
        this.abstractConfiguration = value;
    }
}
