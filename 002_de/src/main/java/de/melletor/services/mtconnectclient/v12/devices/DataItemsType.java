package de.melletor.services.mtconnectclient.v12.devices;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DataItemsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataItemsType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", propOrder = {
    "dataItem"
})
public class DataItemsType {

    // Each repeated DataItem element is collected here in document order.
    @XmlElement(name = "DataItem", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", required = true)
    protected List<DataItemType> dataItem;

    /**
     * Gets the value of the dataItem property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a set method for the dataItem property.
     */
    public List<DataItemType> getDataItem() {
        // Created on first access so callers never get null, even when no DataItem elements were
        // unmarshalled.
        if (this.dataItem == null) {
            this.dataItem = new ArrayList<DataItemType>();
        }
        return this.dataItem;
    }

}
