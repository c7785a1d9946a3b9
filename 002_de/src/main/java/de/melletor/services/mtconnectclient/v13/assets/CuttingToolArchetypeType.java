/*
 * Binds a cutting tool archetype asset. JAXB reads the inherited Description and attributes first,
 * then the two child elements in propOrder order, each wrapped in a JAXBElement that keeps the
 * element name it was read under.
 */
package de.melletor.services.mtconnectclient.v13.assets;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * A CuttingToolArchetype asset with its definition and archetype life cycle.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CuttingToolArchetypeType", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", propOrder = {
    "cuttingToolDefinition",
    "cuttingToolLifeCycle"
})
public class CuttingToolArchetypeType extends AssetType {

    // Null when the element is absent. On a non-null wrapper, getValue() gives the definition.
    // Setting it needs a JAXBElement built with the CuttingToolDefinition name in this namespace.
    @XmlElementRef(name = "CuttingToolDefinition", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", type = JAXBElement.class, required = false)
    protected JAXBElement<? extends CuttingToolDefinitionType> cuttingToolDefinition;

    // Bound to the same CuttingToolLifeCycle element name as in CuttingToolType, but typed with
    // the archetype life cycle class.
    @XmlElementRef(name = "CuttingToolLifeCycle", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", type = JAXBElement.class, required = false)
    protected JAXBElement<? extends CuttingToolLifeCycleArchetypeType> cuttingToolLifeCycle;

    public JAXBElement<? extends CuttingToolDefinitionType> getCuttingToolDefinition() {
        return cuttingToolDefinition;
    }

    public void setCuttingToolDefinition(JAXBElement<? extends CuttingToolDefinitionType> value) {
        this.cuttingToolDefinition = value;
    }

    public JAXBElement<? extends CuttingToolLifeCycleArchetypeType> getCuttingToolLifeCycle() {
        return cuttingToolLifeCycle;
    }

    public void setCuttingToolLifeCycle(JAXBElement<? extends CuttingToolLifeCycleArchetypeType> value) {
        this.cuttingToolLifeCycle = value;
    }
}
