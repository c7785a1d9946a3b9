package de.melletor.services.mtconnectclient.v14.devices;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FiltersType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FiltersType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.4}Filter" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FiltersType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4", propOrder = {
    "filter"
})
public class FiltersType {

    // With field access JAXB fills this list directly, so it stays null when no Filter element was
    // read; the getter creates it on first use.
    @XmlElement(name = "Filter", namespace = "urn:mtconnect.org:MTConnectDevices:1.4", required = true)
    protected List<DataItemFilterType> filter;

    /**
     * Gets the value of the filter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the filter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFilter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DataItemFilterType }
     * 
     * 
     */
    public List<DataItemFilterType> getFilter() {
        // Created lazily so callers never get null. An empty list marshals as no Filter elements,
        // although the schema asks for at least one.
        if (filter == null) {
            filter = new ArrayList<DataItemFilterType>();
        }
        // Once created, every call returns this same list instance.
        return this.filter;
    }

}
