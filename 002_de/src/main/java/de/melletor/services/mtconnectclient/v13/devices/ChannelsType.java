package de.melletor.services.mtconnectclient.v13.devices;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 			Define a set of channel for data acquisition.
 * 		
 * 
 * <p>Java class for ChannelsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ChannelsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}Channel" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChannelsType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3", propOrder = {
    "channel"
})
public class ChannelsType {

    // The list stays null until the getter runs or a Channel element is read. The schema needs at
    // least one entry, but nothing here enforces it.
    @XmlElement(name = "Channel", namespace = "urn:mtconnect.org:MTConnectDevices:1.3", required = true)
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
        // Lazy creation means the getter never returns null. The returned list is the live field,
        // so changes go straight into the object.
        if (channel == null) {
            channel = new ArrayList<ChannelType>();
        }
        return this.channel;
    }

}
