package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for BlockType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="BlockType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectStreams:1.4}EventType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BlockType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
@XmlSeeAlso({
		// This pulls BlockDiscreteType into any JAXB context that includes BlockType, so elements
		// typed as it unmarshal to the subclass.
		BlockDiscreteType.class
})
public class BlockType extends EventType {

}
