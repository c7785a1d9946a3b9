package de.melletor.services.mtconnectclient.v14.assets;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetsType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", propOrder = {
    "asset"
})
public class AssetsType {

    // Items are JAXBElement wrappers, so each keeps its own element name and namespace as well as
    // its Java type.
    @XmlElementRef(name = "Asset", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", type = JAXBElement.class, required = false)
    protected List<JAXBElement<? extends AssetType>> asset;

    /**
     * Gets the value of the asset property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the asset property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAsset().add(newItem);
     * </pre>
     * 
     * 
     */
    public List<JAXBElement<? extends AssetType>> getAsset() {
        // Created on first access, so callers never get null; an empty list writes no Asset
        // element.
        if (asset == null) {
            asset = new ArrayList<JAXBElement<? extends AssetType>>();
        }
        return this.asset;
    }

}
