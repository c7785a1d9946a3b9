package de.melletor.services.mtconnectclient.v12.devices;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChannelsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChannelsType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", propOrder = {
    "channel"
})
public class ChannelsType {

    // Each repeated Channel element is collected here in document order.
    @XmlElement(name = "Channel", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", required = true)
    protected List<ChannelType> channel;

    /**
     * Gets the value of the channel property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a set method for the channel property.
     */
    public List<ChannelType> getChannel() {
        // Created on first access so callers never get null, even when the document has no Channel
        // elements.
        if (this.channel == null) {
            this.channel = new ArrayList<ChannelType>();
        }
        return this.channel;
    }

}
