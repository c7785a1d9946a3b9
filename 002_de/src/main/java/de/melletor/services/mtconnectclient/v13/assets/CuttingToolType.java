/*
 * Binds a cutting tool asset. After the inherited Description and attributes, JAXB reads up to
 * three child elements in propOrder order, each kept in a JAXBElement with its element name. The
 * getters and setters pass these wrappers through unchanged, so callers unwrap them with
 * getValue().
 */
package de.melletor.services.mtconnectclient.v13.assets;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * A CuttingTool asset with its archetype reference, definition and life cycle.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CuttingToolType", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", propOrder = {
    "cuttingToolArchetypeReference",
    "cuttingToolDefinition",
    "cuttingToolLifeCycle"
})
public class CuttingToolType extends AssetType {

    // Each of the three fields is null when its element is absent, so check the wrapper before
    // calling getValue().
    @XmlElementRef(name = "CuttingToolArchetypeReference", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", type = JAXBElement.class, required = false)
    protected JAXBElement<? extends CuttingToolArchetypeReferenceType> cuttingToolArchetypeReference;

    @XmlElementRef(name = "CuttingToolDefinition", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", type = JAXBElement.class, required = false)
    protected JAXBElement<? extends CuttingToolDefinitionType> cuttingToolDefinition;

    // Uses the same element name as the archetype's life cycle but is typed
    // CuttingToolLifeCycleType, so life cycles from the two asset kinds are not interchangeable in
    // code.
    @XmlElementRef(name = "CuttingToolLifeCycle", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", type = JAXBElement.class, required = false)
    protected JAXBElement<? extends CuttingToolLifeCycleType> cuttingToolLifeCycle;

    public JAXBElement<? extends CuttingToolArchetypeReferenceType> getCuttingToolArchetypeReference() {
        return cuttingToolArchetypeReference;
    }

    public void setCuttingToolArchetypeReference(JAXBElement<? extends CuttingToolArchetypeReferenceType> value) {
        this.cuttingToolArchetypeReference = value;
    }

    public JAXBElement<? extends CuttingToolDefinitionType> getCuttingToolDefinition() {
        return cuttingToolDefinition;
    }

    public void setCuttingToolDefinition(JAXBElement<? extends CuttingToolDefinitionType> value) {
        this.cuttingToolDefinition = value;
    }

    public JAXBElement<? extends CuttingToolLifeCycleType> getCuttingToolLifeCycle() {
        return cuttingToolLifeCycle;
    }

    // A replacement JAXBElement must carry the CuttingToolLifeCycle name in the assets namespace,
    // since marshalling writes the element under the name the wrapper holds.
    public void setCuttingToolLifeCycle(JAXBElement<? extends CuttingToolLifeCycleType> value) {
        this.cuttingToolLifeCycle = value;
    }
}
