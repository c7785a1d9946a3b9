package de.melletor.services.mtconnectclient.v14.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names fields, not XML elements, so header marshals before streams. A name here that
 * matches no field makes JAXB context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MTConnectStreamsType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4", propOrder = {
    "header",
    "streams"
})
public class MTConnectStreamsType {

    // Without a schema, unmarshalling does not enforce required, so header stays null if no Header
    // element was read.
    @XmlElement(name = "Header", namespace = "urn:mtconnect.org:MTConnectStreams:1.4", required = true)
    protected HeaderType header;
    // The XML element name is fixed here, so renaming the field does not change the Streams
    // element.
    @XmlElement(name = "Streams", namespace = "urn:mtconnect.org:MTConnectStreams:1.4", required = true)
    protected StreamsType streams;

    /**
     * Gets the value of the header property.
     * 
     * @return
     *     possible object is
     *     {@link HeaderType }
     *     
     */
    public HeaderType getHeader() {
        // May return null when the document had no Header element.
        return header;
    }

    /**
     * Sets the value of the header property.
     * 
     * @param value
     *     allowed object is
     *     {@link HeaderType }
     *     
     */
    public void setHeader(HeaderType value) {
        // Accepts null; marshalling then omits the Header element, even though it is marked
        // required.
        this.header = value;
    }

    /**
     * Gets the value of the streams property.
     * 
     * @return
     *     possible object is
     *     {@link StreamsType }
     *     
     */
    public StreamsType getStreams() {
        return streams;
    }

    /**
     * Sets the value of the streams property.
     * 
     * @param value
     *     allowed object is
     *     {@link StreamsType }
     *     
     */
    public void setStreams(StreamsType value) {
        this.streams = value;
    }

}
