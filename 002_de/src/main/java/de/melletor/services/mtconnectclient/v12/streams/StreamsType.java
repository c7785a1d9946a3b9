package de.melletor.services.mtconnectclient.v12.streams;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StreamsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="StreamsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectStreams:1.2}DeviceStream" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StreamsType", namespace = "urn:mtconnect.org:MTConnectStreams:1.2", propOrder = {
    "deviceStream"
})
public class StreamsType {

    // required only marks the element as mandatory for the schema. Nothing in this class stops the
    // list from being empty.
    @XmlElement(name = "DeviceStream", namespace = "urn:mtconnect.org:MTConnectStreams:1.2", required = true)
    protected List<DeviceStreamType> deviceStream;

    /**
     * Gets the value of the deviceStream property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the deviceStream property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getDeviceStream().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DeviceStreamType }
     * 
     * 
     */
    public List<DeviceStreamType> getDeviceStream() {
        // The list is created lazily, so callers always get a list and never null, even before
        // unmarshalling fills it.
        if (deviceStream == null) {
            deviceStream = new ArrayList<DeviceStreamType>();
        }
        // This is the live list, not a copy, so edits made through it are what gets marshalled.
        return this.deviceStream;
    }

}
