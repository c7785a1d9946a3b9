package de.melletor.services.mtconnectclient.v14.devices;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the marshal order as Value entries, then Minimum, Maximum, Nominal and Filter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataItemConstraintsType", namespace = "urn:mtconnect.org:MTConnectDevices:1.4", propOrder = {
    "value",
    "minimum",
    "maximum",
    "nominal",
    "filter"
})
public class DataItemConstraintsType {

    // This list is not marked required, so it may be empty. Each entry is written as its own Value
    // element.
    @XmlElement(name = "Value", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
    protected List<DataItemValueElementType> value;
    // The bounds use Float wrappers, so each one is independently optional. A null means the
    // element was absent, not zero.
    @XmlElement(name = "Minimum", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
    protected Float minimum;
    @XmlElement(name = "Maximum", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
    protected Float maximum;
    // Nothing here checks that minimum ≤ nominal ≤ maximum. The values are stored exactly as
    // given.
    @XmlElement(name = "Nominal", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
    protected Float nominal;
    // The filter is optional and null when absent. Its own value and type live in
    // DataItemFilterType.
    @XmlElement(name = "Filter", namespace = "urn:mtconnect.org:MTConnectDevices:1.4")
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
        // The list is created on first access, so callers never see null. Changes made to the
        // returned list go directly into this object.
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
     *     {@link Float }
     *     
     */
    public Float getMinimum() {
        return minimum;
    }

    /**
     * Sets the value of the minimum property.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setMinimum(Float value) {
        this.minimum = value;
    }

    /**
     * Gets the value of the maximum property.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getMaximum() {
        return maximum;
    }

    /**
     * Sets the value of the maximum property.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setMaximum(Float value) {
        this.maximum = value;
    }

    /**
     * Gets the value of the nominal property.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getNominal() {
        return nominal;
    }

    /**
     * Sets the value of the nominal property.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setNominal(Float value) {
        this.nominal = value;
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
