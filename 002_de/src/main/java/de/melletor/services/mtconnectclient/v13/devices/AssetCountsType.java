package de.melletor.services.mtconnectclient.v13.devices;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 			Container for an unbounded number of AssetCount elements.
 * 		
 * 
 * <p>Java class for AssetCountsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AssetCountsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}AssetCount" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetCountsType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3", propOrder = {
    "assetCount"
})
public class AssetCountsType {

    // The list stays null until the getter runs or JAXB fills it from at least one AssetCount
    // element. required is not enforced without schema validation.
    @XmlElement(name = "AssetCount", namespace = "urn:mtconnect.org:MTConnectDevices:1.3", required = true)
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
        // Creating the list on first access means callers never see null. With no AssetCount
        // elements, the new empty list is kept and returned from then on.
        if (assetCount == null) {
            assetCount = new ArrayList<AssetCountType>();
        }
        return this.assetCount;
    }

}
