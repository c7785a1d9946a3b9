package de.melletor.services.mtconnectclient.v13.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				An abstract type that is used for describing device interfaces.
 * 			
 * 
 * <p>Java class for InterfaceType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="InterfaceType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectDevices:1.3}CommonComponentType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}References" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InterfaceType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3", propOrder = {
    "references"
})
@XmlSeeAlso({
    // Registers the concrete interface subtypes. This abstract class cannot be created, so an
    // interface element must map to one of these.
    DoorInterfaceType.class,
    ChuckInterfaceType.class,
    MaterialHandlerType.class,
    BarFeederType.class
})
public abstract class InterfaceType
    extends CommonComponentType
{

    // Declared in this subclass, so it is marshalled after all inherited elements. It is null when
    // no References element is present.
    @XmlElement(name = "References", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
    protected ReferencesType references;

    /**
     * Gets the value of the references property.
     * 
     * @return
     *     possible object is
     *     {@link ReferencesType }
     *     
     */
    public ReferencesType getReferences() {
        return references;
    }

    /**
     * Sets the value of the references property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReferencesType }
     *     
     */
    public void setReferences(ReferencesType value) {
        this.references = value;
    }

}
