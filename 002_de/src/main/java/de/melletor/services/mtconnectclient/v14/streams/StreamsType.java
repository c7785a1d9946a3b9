/*
 * Holds the DeviceStream elements of a StreamsType from MTConnectStreams 1.4, kept in document
 * order, which JAXB reads and writes directly through the field because access is by field.
 */
package de.melletor.services.mtconnectclient.v14.streams;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StreamsType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4", propOrder = {
    "deviceStream"
})
public class StreamsType {

    @XmlElement(name = "DeviceStream", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
    protected List<DeviceStreamType> deviceStream;

    // Creates the list lazily on first call and returns the live list itself, so callers add
    // streams to it, since there is no setter.
    public List<DeviceStreamType> getDeviceStream() {
        if (deviceStream == null) {
            deviceStream = new ArrayList<>();
        }
        return deviceStream;
    }

}
