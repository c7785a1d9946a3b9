package de.melletor.services.mtconnectclient.v14.devices;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChannelsType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4", propOrder = {
    "channel"
})
public class ChannelsType {

    // Each list entry becomes one Channel element. No setter exists, so edit the list through
    // getChannel.
    @XmlElement(name = "Channel", namespace = "urn:mtconnect.org:MTConnectDevices:1.4", required = true)
    protected List<ChannelType> channel;

    /**
     * Gets the value of the channel property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the channel property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getChannel().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ChannelType }
     * 
     * 
     */
    public List<ChannelType> getChannel() {
        // The list is created lazily, so the getter never returns null. Callers receive the live
        // list, and their changes show up on marshal.
        if (channel == null) {
            channel = new ArrayList<ChannelType>();
        }
        return this.channel;
    }

}
