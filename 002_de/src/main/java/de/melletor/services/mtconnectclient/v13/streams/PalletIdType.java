package de.melletor.services.mtconnectclient.v13.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse f√ºr PalletIdType complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="PalletIdType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectStreams:1.3}EventType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PalletIdType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
@XmlSeeAlso({
    // Registers the subclass with the JAXB context. Without it, an element marked with xsi:type
    // PalletIdDiscreteType could not be mapped to that subclass unless the class were reached some
    // other way.
    PalletIdDiscreteType.class
})
public class PalletIdType extends EventType {}
