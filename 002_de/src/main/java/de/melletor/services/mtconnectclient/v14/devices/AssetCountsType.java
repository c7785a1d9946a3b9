package de.melletor.services.mtconnectclient.v14.devices;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetCountsType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4", propOrder = {
    "assetCount"
})
public class AssetCountsType {

    // Each list entry is written as its own AssetCount element, in list order. There is no setter,
    // so change the list through the getter.
    @XmlElement(name = "AssetCount", namespace = "urn:mtconnect.org:MTConnectDevices:1.4", required = true)
    protected List<AssetCountType> assetCount;

    /**
     * Gets the value of the assetCount property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the assetCount property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAssetCount().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AssetCountType }
     * 
     * 
     */
    public List<AssetCountType> getAssetCount() {
        // The list is created on first access, so callers never get null. The returned list is the
        // live field, not a copy.
        if (assetCount == null) {
            assetCount = new ArrayList<AssetCountType>();
        }
        return this.assetCount;
    }

}
