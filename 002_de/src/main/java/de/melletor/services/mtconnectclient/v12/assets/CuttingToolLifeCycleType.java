package de.melletor.services.mtconnectclient.v12.assets;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder alone fixes the child element order on marshal. Moving field declarations does not
 * change the output, but editing this list does.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CuttingToolLifeCycleType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", propOrder = {
		"cutterStatus", "reconditionCount", "toolLife", "programToolGroup", "programToolNumber", "location",
		"processSpindleSpeed", "processFeedRate", "connectionCodeMachineSide", "measurements", "cuttingItems"
})
public class CuttingToolLifeCycleType {

	// Only CutterStatus is marked required. Every other element may be absent, and its getter then
	// returns null; ToolLife is the exception and yields an empty list.
	@XmlElement(name = "CutterStatus", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", required = true)
	protected CutterStatusType cutterStatus;
	@XmlElement(name = "ReconditionCount", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
	protected ReconditionCountType reconditionCount;
	// ToolLife may repeat, so it is held as a list, while each other element appears at most once.
	@XmlElement(name = "ToolLife", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
	protected List<LifeType> toolLife;
	@XmlElement(name = "ProgramToolGroup", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
	protected String programToolGroup;
	// BigInteger puts no size limit on the number, so callers converting to int or long must
	// handle values outside that range.
	@XmlElement(name = "ProgramToolNumber", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
	protected BigInteger programToolNumber;
	@XmlElement(name = "Location", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
	protected LocationType location;
	@XmlElement(name = "ProcessSpindleSpeed", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
	protected ProcessSpindleSpeedType processSpindleSpeed;
	@XmlElement(name = "ProcessFeedRate", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
	protected ProcessFeedRateType processFeedRate;
	@XmlElement(name = "ConnectionCodeMachineSide", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
	protected String connectionCodeMachineSide;
	@XmlElement(name = "Measurements", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
	protected AssemblyMeasurementsType measurements;
	// CuttingItems wraps the items together with their count attribute.
	@XmlElement(name = "CuttingItems", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
	protected CuttingItemsType cuttingItems;

	/**
	 * Gets the value of the cutterStatus property.
	 * 
	 * @return possible object is {@link CutterStatusType }
	 * 
	 */
	public CutterStatusType getCutterStatus() {
		return cutterStatus;
	}

	/**
	 * Sets the value of the cutterStatus property.
	 * 
	 * @param value allowed object is {@link CutterStatusType }
	 * 
	 */
	public void setCutterStatus(CutterStatusType value) {
		// A null here leaves the required CutterStatus unset, and marshalling without schema
		// validation simply omits the element.
		this.cutterStatus = value;
	}

	/**
	 * Gets the value of the reconditionCount property.
	 * 
	 * @return possible object is {@link ReconditionCountType }
	 * 
	 */
	public ReconditionCountType getReconditionCount() {
		return reconditionCount;
	}

	/**
	 * Sets the value of the reconditionCount property.
	 * 
	 * @param value allowed object is {@link ReconditionCountType }
	 * 
	 */
	public void setReconditionCount(ReconditionCountType value) {
		this.reconditionCount = value;
	}

	/**
	 * Gets the value of the toolLife property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the toolLife property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getToolLife().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link LifeType }
	 * 
	 * 
	 */
	public List<LifeType> getToolLife() {
		// Created on first access: an absent ToolLife yields an empty list, never null, and
		// anything added goes straight into the marshalled object.
		if (toolLife == null) {
			toolLife = new ArrayList<>();
		}
		return this.toolLife;
	}

	/**
	 * Gets the value of the programToolGroup property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProgramToolGroup() {
		return programToolGroup;
	}

	/**
	 * Sets the value of the programToolGroup property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setProgramToolGroup(String value) {
		this.programToolGroup = value;
	}

	/**
	 * Gets the value of the programToolNumber property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getProgramToolNumber() {
		return programToolNumber;
	}

	/**
	 * Sets the value of the programToolNumber property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setProgramToolNumber(BigInteger value) {
		this.programToolNumber = value;
	}

	/**
	 * Gets the value of the location property.
	 * 
	 * @return possible object is {@link LocationType }
	 * 
	 */
	public LocationType getLocation() {
		return location;
	}

	/**
	 * Sets the value of the location property.
	 * 
	 * @param value allowed object is {@link LocationType }
	 * 
	 */
	public void setLocation(LocationType value) {
		this.location = value;
	}

	/**
	 * Gets the value of the processSpindleSpeed property.
	 * 
	 * @return possible object is {@link ProcessSpindleSpeedType }
	 * 
	 */
	public ProcessSpindleSpeedType getProcessSpindleSpeed() {
		return processSpindleSpeed;
	}

	/**
	 * Sets the value of the processSpindleSpeed property.
	 * 
	 * @param value allowed object is {@link ProcessSpindleSpeedType }
	 * 
	 */
	public void setProcessSpindleSpeed(ProcessSpindleSpeedType value) {
		this.processSpindleSpeed = value;
	}

	/**
	 * Gets the value of the processFeedRate property.
	 * 
	 * @return possible object is {@link ProcessFeedRateType }
	 * 
	 */
	public ProcessFeedRateType getProcessFeedRate() {
		return processFeedRate;
	}

	/**
	 * Sets the value of the processFeedRate property.
	 * 
	 * @param value allowed object is {@link ProcessFeedRateType }
	 * 
	 */
	public void setProcessFeedRate(ProcessFeedRateType value) {
		this.processFeedRate = value;
	}

	/**
	 * Gets the value of the connectionCodeMachineSide property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getConnectionCodeMachineSide() {
		return connectionCodeMachineSide;
	}

	/**
	 * Sets the value of the connectionCodeMachineSide property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setConnectionCodeMachineSide(String value) {
		this.connectionCodeMachineSide = value;
	}

	/**
	 * Gets the value of the measurements property.
	 * 
	 * @return possible object is {@link AssemblyMeasurementsType }
	 * 
	 */
	public AssemblyMeasurementsType getMeasurements() {
		return measurements;
	}

	/**
	 * Sets the value of the measurements property.
	 * 
	 * @param value allowed object is {@link AssemblyMeasurementsType }
	 * 
	 */
	public void setMeasurements(AssemblyMeasurementsType value) {
		this.measurements = value;
	}

	/**
	 * Gets the value of the cuttingItems property.
	 * 
	 * @return possible object is {@link CuttingItemsType }
	 * 
	 */
	public CuttingItemsType getCuttingItems() {
		return cuttingItems;
	}

	/**
	 * Sets the value of the cuttingItems property.
	 * 
	 * @param value allowed object is {@link CuttingItemsType }
	 * 
	 */
	public void setCuttingItems(CuttingItemsType value) {
		this.cuttingItems = value;
	}

}
