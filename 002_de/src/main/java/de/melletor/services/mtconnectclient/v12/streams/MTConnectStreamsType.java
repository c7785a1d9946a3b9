package de.melletor.services.mtconnectclient.v12.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Content model of an <i>MTConnectStreams</i> Data Package.
 * 
 * <p>
 * Java-Klasse für MTConnectStreamsType complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="MTConnectStreamsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectStreams:1.2}Header"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectStreams:1.2}Streams"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MTConnectStreamsType", namespace = "urn:mtconnect.org:MTConnectStreams:1.2", propOrder = {"header", "streams"})
public class MTConnectStreamsType {

    // propOrder writes Header before Streams. required only marks the element in the schema;
    // without schema validation, a document with no Header reads as null here.
    @XmlElement(name = "Header", namespace = "urn:mtconnect.org:MTConnectStreams:1.2", required = true)
    protected HeaderType header;

    // Like header, this is null if the document has no Streams element, so callers must check it
    // before descending into it.
    @XmlElement(name = "Streams", namespace = "urn:mtconnect.org:MTConnectStreams:1.2", required = true)
    protected StreamsType streams;

    /**
     * Ruft den Wert der header-Eigenschaft ab.
     * 
     * @return possible object is {@link HeaderType }
     * 
     */
    public HeaderType getHeader() {
        return header;
    }

    /**
     * Legt den Wert der header-Eigenschaft fest.
     * 
     * @param value allowed object is {@link HeaderType }
     * 
     */
    public void setHeader(HeaderType value) {
        this.header = value;
    }

    /**
     * Ruft den Wert der streams-Eigenschaft ab.
     * 
     * @return possible object is {@link StreamsType }
     * 
     */
    public StreamsType getStreams() {
        return streams;
    }

    /**
     * Legt den Wert der streams-Eigenschaft fest.
     * 
     * @param value allowed object is {@link StreamsType }
     * 
     */
    public void setStreams(StreamsType value) {
        this.streams = value;
    }

}
