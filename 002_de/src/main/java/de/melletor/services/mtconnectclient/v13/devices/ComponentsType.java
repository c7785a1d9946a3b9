package de.melletor.services.mtconnectclient.v13.devices;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ComponentsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComponentsType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3", propOrder = {
    "component"
})
public class ComponentsType {

    // Entries are kept as JAXBElement so each one retains its element name. Several Component
    // substitution elements can map to different ComponentType subclasses.
    @XmlElementRef(name = "Component", namespace = "urn:mtconnect.org:MTConnectDevices:1.3", type = JAXBElement.class)
    protected List<JAXBElement<? extends ComponentType>> component;

    /**
     * Gets the value of the component property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a set method for the component property.
     */
    public List<JAXBElement<? extends ComponentType>> getComponent() {
        // Created on first access so callers never get null. An empty Components element also
        // leaves this list empty.
        if (this.component == null) {
            this.component = new ArrayList<JAXBElement<? extends ComponentType>>();
        }
        return this.component;
    }

}
