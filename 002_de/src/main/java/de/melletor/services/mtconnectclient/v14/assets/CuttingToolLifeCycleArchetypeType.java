package de.melletor.services.mtconnectclient.v14.assets;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Same layout as CuttingToolLifeCycleType, but without CutterStatus and Location, and with the
 * life list under another element name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CuttingToolLifeCycleArchetypeType", namespace = "urn:mtconnect.org:MTConnectAssets:1.4", propOrder = {
    "reconditionCount",
    "cuttingToolLife",
    "programToolGroup",
    "programToolNumber",
    "processSpindleSpeed",
    "processFeedRate",
    "connectionCodeMachineSide",
    "measurements",
    "cuttingItems"
})
public class CuttingToolLifeCycleArchetypeType {

    // All elements here are optional, so each single-valued field is null when absent.
    @XmlElement(name = "ReconditionCount", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
    protected ReconditionCountType reconditionCount;
    // Repeats in document order; the element is named CuttingToolLife here, unlike ToolLife in
    // CuttingToolLifeCycleType.
    @XmlElement(name = "CuttingToolLife", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
    protected List<LifeType> cuttingToolLife;
    @XmlElement(name = "ProgramToolGroup", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
    protected String programToolGroup;
    // BigInteger, so any integer the XML holds can be read without overflow.
    @XmlElement(name = "ProgramToolNumber", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
    protected BigInteger programToolNumber;
    @XmlElement(name = "ProcessSpindleSpeed", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
    protected ProcessSpindleSpeedType processSpindleSpeed;
    @XmlElement(name = "ProcessFeedRate", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
    protected ProcessFeedRateType processFeedRate;
    @XmlElement(name = "ConnectionCodeMachineSide", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
    protected String connectionCodeMachineSide;
    // Uses AssemblyMeasurementsType, whereas each cutting item holds CuttingItemMeasurementsType.
    @XmlElement(name = "Measurements", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
    protected AssemblyMeasurementsType measurements;
    // Holds the cutting items with their own count attribute, which is not tied to the list size.
    @XmlElement(name = "CuttingItems", namespace = "urn:mtconnect.org:MTConnectAssets:1.4")
    protected CuttingItemsType cuttingItems;

    /**
     * Gets the value of the reconditionCount property.
     * 
     * @return
     *     possible object is
     *     {@link ReconditionCountType }
     *     
     */
    public ReconditionCountType getReconditionCount() {
        return reconditionCount;
    }

    /**
     * Sets the value of the reconditionCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReconditionCountType }
     *     
     */
    public void setReconditionCount(ReconditionCountType value) {
        // Passing null drops the ReconditionCount element from the output.
        this.reconditionCount = value;
    }

    /**
     * Gets the value of the cuttingToolLife property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the cuttingToolLife property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCuttingToolLife().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LifeType }
     * 
     * 
     */
    public List<LifeType> getCuttingToolLife() {
        // Created on first access, so it is never null; edits go straight into what is written.
        if (cuttingToolLife == null) {
            cuttingToolLife = new ArrayList<LifeType>();
        }
        return this.cuttingToolLife;
    }

    /**
     * Gets the value of the programToolGroup property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProgramToolGroup() {
        return programToolGroup;
    }

    /**
     * Sets the value of the programToolGroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProgramToolGroup(String value) {
        this.programToolGroup = value;
    }

    /**
     * Gets the value of the programToolNumber property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getProgramToolNumber() {
        return programToolNumber;
    }

    /**
     * Sets the value of the programToolNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setProgramToolNumber(BigInteger value) {
        this.programToolNumber = value;
    }

    /**
     * Gets the value of the processSpindleSpeed property.
     * 
     * @return
     *     possible object is
     *     {@link ProcessSpindleSpeedType }
     *     
     */
    public ProcessSpindleSpeedType getProcessSpindleSpeed() {
        return processSpindleSpeed;
    }

    /**
     * Sets the value of the processSpindleSpeed property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProcessSpindleSpeedType }
     *     
     */
    public void setProcessSpindleSpeed(ProcessSpindleSpeedType value) {
        this.processSpindleSpeed = value;
    }

    /**
     * Gets the value of the processFeedRate property.
     * 
     * @return
     *     possible object is
     *     {@link ProcessFeedRateType }
     *     
     */
    public ProcessFeedRateType getProcessFeedRate() {
        return processFeedRate;
    }

    /**
     * Sets the value of the processFeedRate property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProcessFeedRateType }
     *     
     */
    public void setProcessFeedRate(ProcessFeedRateType value) {
        this.processFeedRate = value;
    }

    /**
     * Gets the value of the connectionCodeMachineSide property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConnectionCodeMachineSide() {
        return connectionCodeMachineSide;
    }

    /**
     * Sets the value of the connectionCodeMachineSide property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConnectionCodeMachineSide(String value) {
        this.connectionCodeMachineSide = value;
    }

    /**
     * Gets the value of the measurements property.
     * 
     * @return
     *     possible object is
     *     {@link AssemblyMeasurementsType }
     *     
     */
    public AssemblyMeasurementsType getMeasurements() {
        return measurements;
    }

    /**
     * Sets the value of the measurements property.
     * 
     * @param value
     *     allowed object is
     *     {@link AssemblyMeasurementsType }
     *     
     */
    public void setMeasurements(AssemblyMeasurementsType value) {
        this.measurements = value;
    }

    /**
     * Gets the value of the cuttingItems property.
     * 
     * @return
     *     possible object is
     *     {@link CuttingItemsType }
     *     
     */
    public CuttingItemsType getCuttingItems() {
        return cuttingItems;
    }

    /**
     * Sets the value of the cuttingItems property.
     * 
     * @param value
     *     allowed object is
     *     {@link CuttingItemsType }
     *     
     */
    public void setCuttingItems(CuttingItemsType value) {
        this.cuttingItems = value;
    }

}
