package de.melletor.services.mtconnectclient.v14.devices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InterfaceType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="InterfaceType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{urn:mtconnect.org:MTConnectDevices:1.4}CommonComponentType"&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InterfaceType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
@XmlSeeAlso({
    // Registers these subclasses with the JAXBContext. Because this class is abstract, an
    // interface element must map to one of them to be instantiated.
    DoorInterfaceType.class,
    ChuckInterfaceType.class,
    BarFeederInterfaceType.class,
    MaterialHandlerInterfaceType.class
})
public abstract class InterfaceType
    extends CommonComponentType
{


}
