package de.melletor.services.mtconnectclient.v14.assets;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CuttingItemsType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", propOrder = {
    "cuttingItem"
})
public class CuttingItemsType {

    // Marked required, but the list may be empty, and then no CuttingItem element is written.
    @XmlElement(name = "CuttingItem", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", required = true)
    protected List<CuttingItemType> cuttingItem;
    // Kept apart from the list and never derived from it; three items with count 2 are written as
    // they stand.
    @XmlAttribute(name = "count", required = true)
    protected BigInteger count;

    /**
     * Gets the value of the cuttingItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the cuttingItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCuttingItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CuttingItemType }
     * 
     * 
     */
    public List<CuttingItemType> getCuttingItem() {
        // Created lazily, so the getter never returns null.
        if (cuttingItem == null) {
            cuttingItem = new ArrayList<CuttingItemType>();
        }
        return this.cuttingItem;
    }

    /**
     * Gets the value of the count property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getCount() {
        return count;
    }

    /**
     * Sets the value of the count property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setCount(BigInteger value) {
        this.count = value;
    }

}
