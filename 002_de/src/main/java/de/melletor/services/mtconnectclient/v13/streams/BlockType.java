package de.melletor.services.mtconnectclient.v13.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The current program block being executed; or a specification of the line element in an Order.
 * 
 * <p>Java class for BlockType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BlockType">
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
@XmlType(name = "BlockType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3")
@XmlSeeAlso({
    // Registers the subclass with the JAXB context, so a block of that type can be read into the
    // right class and not just into this base.
    BlockDiscreteType.class
})
public class BlockType
    extends EventType
{


}
