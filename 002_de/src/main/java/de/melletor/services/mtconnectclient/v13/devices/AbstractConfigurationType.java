package de.melletor.services.mtconnectclient.v13.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				The Configuration element provides a description of how the system and
 * 				sub-system are configured. This description includes manufacturer's
 * 				characteristics of the configuration, such as manufacturer's name,
 * 				make, model, serial number, and version. It should also include the set
 * 				of features, properties, and options for the system.
 * 			
 * 
 * <p>Java class for AbstractConfigurationType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AbstractConfigurationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractConfigurationType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
@XmlSeeAlso({
    // Listing the subclass here adds it to any JAXBContext built from this type. This class is
    // abstract and has no fields, so unmarshalling needs a concrete subtype like this one to
    // create.
    SensorConfigurationType.class
})
public abstract class AbstractConfigurationType {


}
