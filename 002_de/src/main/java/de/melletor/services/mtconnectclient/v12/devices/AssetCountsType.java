package de.melletor.services.mtconnectclient.v12.devices;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetCountsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetCountsType", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", propOrder = {
    "assetCount"
})
public class AssetCountsType {

    // Each repeated AssetCount element is added to this list in document order.
    @XmlElement(name = "AssetCount", namespace = "urn:mtconnect.org:MTConnectDevices:1.2", required = true)
    protected List<AssetCountType> assetCount;

    /**
     * Gets the value of the assetCount property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a set method for the assetCount property.
     */
    public List<AssetCountType> getAssetCount() {
        // Created on first access so callers never get null. A document with no AssetCount
        // elements leaves the field null until this call.
        if (this.assetCount == null) {
            this.assetCount = new ArrayList<AssetCountType>();
        }
        return this.assetCount;
    }

}
