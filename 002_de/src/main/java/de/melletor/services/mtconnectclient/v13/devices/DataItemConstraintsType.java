package de.melletor.services.mtconnectclient.v13.devices;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				Describes a set of contraints for data. Constraints
 * 				define the allowed state and range for the value of a
 * 				data item.
 * 			
 * 
 * <p>Java class for DataItemConstraintsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DataItemConstraintsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}Value" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}Minimum" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}Maximum" minOccurs="0"/>
 *         &lt;element ref="{urn:mtconnect.org:MTConnectDevices:1.3}Filter" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataItemConstraintsType", namespace = "urn:mtconnect.org:MTConnectDevices:1.3", propOrder = {
    "value",
    "minimum",
    "maximum",
    "filter"
})
public class DataItemConstraintsType {

    // Zero or more Value elements. The list is created lazily by getValue, so an object read
    // without any Value elements has a null field until that call.
    @XmlElement(name = "Value", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
    protected List<DataItemValueElementType> value;
    // Kept as raw text, not a number. Nothing here parses it or checks that minimum is not greater
    // than maximum, so callers must parse before comparing.
    @XmlElement(name = "Minimum", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
    protected String minimum;
    @XmlElement(name = "Maximum", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
    protected String maximum;
    // Optional. It stays null when no Filter element is present.
    @XmlElement(name = "Filter", namespace = "urn:mtconnect.org:MTConnectDevices:1.3")
    protected DataItemFilterType filter;

    /**
     * Gets the value of the value property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the value property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getValue().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DataItemValueElementType }
     * 
     * 
     */
    public List<DataItemValueElementType> getValue() {
        // The getter never returns null. It hands back the live list, so additions are marshalled.
        if (value == null) {
            value = new ArrayList<DataItemValueElementType>();
        }
        return this.value;
    }

    /**
     * Gets the value of the minimum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMinimum() {
        return minimum;
    }

    /**
     * Sets the value of the minimum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMinimum(String value) {
        this.minimum = value;
    }

    /**
     * Gets the value of the maximum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaximum() {
        return maximum;
    }

    /**
     * Sets the value of the maximum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaximum(String value) {
        this.maximum = value;
    }

    /**
     * Gets the value of the filter property.
     * 
     * @return
     *     possible object is
     *     {@link DataItemFilterType }
     *     
     */
    public DataItemFilterType getFilter() {
        return filter;
    }

    /**
     * Sets the value of the filter property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataItemFilterType }
     *     
     */
    public void setFilter(DataItemFilterType value) {
        this.filter = value;
    }

}
