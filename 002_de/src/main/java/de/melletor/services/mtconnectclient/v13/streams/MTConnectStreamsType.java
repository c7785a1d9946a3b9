package de.melletor.services.mtconnectclient.v13.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * For Data States: The Streams document is organized into one or more
 * DeviceStream containers. Each DeviceStream holds a collection of
 * ComponentStream components, and each ComponentStream has a collection of the
 * most recently collected Samples, Events, and Condition collected.
 *
 *
 * <p>
 * Java class for MTConnectStreamsType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="MTConnectStreamsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectStreams:1.3}Header"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectStreams:1.3}Streams"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MTConnectStreamsType", namespace = "urn:mtconnect.org:MTConnectStreams:1.3", propOrder = {
    "header",
    "streams"
})
public class MTConnectStreamsType {

    /**
     *
     * HeaderType
     *
     *
     */
    @XmlElement(name = "Header", namespace = "urn:mtconnect.org:MTConnectStreams:1.3", required = true)
    protected HeaderType header;

    /**
     *
     * The StreamsType is a container for one or more DeviceStream elements.
     *
     */
    @XmlElement(name = "Streams", namespace = "urn:mtconnect.org:MTConnectStreams:1.3", required = true)
    protected StreamsType streams;

    /**
     * Gets the value of the header property.
     *
     * @return possible object is {@link HeaderType }
     *
     */
    public HeaderType getHeader() {
        // The header is required by the schema but may be null. Unmarshalling without schema
        // validation does not reject a document that lacks it.
        return header;
    }

    /**
     * Sets the value of the header property.
     *
     * @param value
     *            allowed object is {@link HeaderType }
     *
     */
    public void setHeader(HeaderType value) {
        // Element order in the output is fixed by propOrder, with Header before Streams,
        // regardless of the order the setters are called.
        this.header = value;
    }

    /**
     * Gets the value of the streams property.
     *
     * @return possible object is {@link StreamsType }
     *
     */
    public StreamsType getStreams() {
        // The streams are required by the schema, but callers should still expect null when the
        // document lacked a Streams element.
        return streams;
    }

    /**
     * Sets the value of the streams property.
     *
     * @param value
     *            allowed object is {@link StreamsType }
     *
     */
    public void setStreams(StreamsType value) {
        // No null check is made. A null value leaves the required Streams element out of
        // marshalled output.
        this.streams = value;
    }

}
