/*
 * Binds the life-cycle data of an Assets 1.3 cutting tool: a required cutter status, the
 * reconditioning count, tool lives, program tool group and number, location, process spindle speed
 * and feed rate, machine-side connection code, assembly measurements and cutting items. It carries
 * the same fields as CuttingToolLifeCycleArchetypeType plus CutterStatus and Location. On marshal,
 * propOrder places CutterStatus first and Location between the program number and the spindle
 * speed. Single values use getter and setter pairs that hold null when absent, and ToolLife alone
 * is a lazily built list.
 */
package de.melletor.services.mtconnectclient.v13.assets;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CuttingToolLifeCycleType", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", propOrder = {
		"cutterStatus", "reconditionCount", "toolLife", "programToolGroup", "programToolNumber", "location",
		"processSpindleSpeed", "processFeedRate", "connectionCodeMachineSide", "measurements", "cuttingItems" })
public class CuttingToolLifeCycleType {

	// Required by the schema, yet the field is null if the XML lacked it or no status was set; the
	// statuses themselves sit in CutterStatusType's list.
	@XmlElement(name = "CutterStatus", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", required = true)
	protected CutterStatusType cutterStatus;
	@XmlElement(name = "ReconditionCount", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected ReconditionCountType reconditionCount;
	// ToolLife may repeat, so it is a list with no setter.
	@XmlElement(name = "ToolLife", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected List<LifeType> toolLife;
	@XmlElement(name = "ProgramToolGroup", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected String programToolGroup;
	// BigInteger holds the number at any size without overflow.
	@XmlElement(name = "ProgramToolNumber", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected BigInteger programToolNumber;
	// Location appears only in this type, not in the archetype.
	@XmlElement(name = "Location", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected LocationType location;
	@XmlElement(name = "ProcessSpindleSpeed", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected ProcessSpindleSpeedType processSpindleSpeed;
	@XmlElement(name = "ProcessFeedRate", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected ProcessFeedRateType processFeedRate;
	@XmlElement(name = "ConnectionCodeMachineSide", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected String connectionCodeMachineSide;
	// Assembly-level measurements; each cutting item keeps its own CuttingItemMeasurementsType
	// separately.
	@XmlElement(name = "Measurements", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected AssemblyMeasurementsType measurements;
	// Wrapper object that pairs the item list with its count attribute.
	@XmlElement(name = "CuttingItems", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected CuttingItemsType cuttingItems;

	// Returns the wrapper itself; read or add statuses through its getStatus list.
	public CutterStatusType getCutterStatus() {
		return cutterStatus;
	}

	public void setCutterStatus(CutterStatusType value) {
		this.cutterStatus = value;
	}

	// Single-valued getters return null for absent elements; a null passed to a setter leaves the
	// element out on marshal.
	public ReconditionCountType getReconditionCount() {
		return reconditionCount;
	}

	public void setReconditionCount(ReconditionCountType value) {
		this.reconditionCount = value;
	}

	// Builds an empty list on first call and returns the live list, so it never returns null and
	// additions are marshalled.
	public List<LifeType> getToolLife() {
		if (toolLife == null) {
			toolLife = new ArrayList<LifeType>();
		}
		return this.toolLife;
	}

	public String getProgramToolGroup() {
		return programToolGroup;
	}

	public void setProgramToolGroup(String value) {
		this.programToolGroup = value;
	}

	public BigInteger getProgramToolNumber() {
		return programToolNumber;
	}

	public void setProgramToolNumber(BigInteger value) {
		this.programToolNumber = value;
	}

	// Null when no Location element was present in the parsed XML.
	public LocationType getLocation() {
		return location;
	}

	public void setLocation(LocationType value) {
		this.location = value;
	}

	public ProcessSpindleSpeedType getProcessSpindleSpeed() {
		return processSpindleSpeed;
	}

	public void setProcessSpindleSpeed(ProcessSpindleSpeedType value) {
		this.processSpindleSpeed = value;
	}

	public ProcessFeedRateType getProcessFeedRate() {
		return processFeedRate;
	}

	public void setProcessFeedRate(ProcessFeedRateType value) {
		this.processFeedRate = value;
	}

	public String getConnectionCodeMachineSide() {
		return connectionCodeMachineSide;
	}

	public void setConnectionCodeMachineSide(String value) {
		this.connectionCodeMachineSide = value;
	}

	public AssemblyMeasurementsType getMeasurements() {
		return measurements;
	}

	public void setMeasurements(AssemblyMeasurementsType value) {
		this.measurements = value;
	}

	public CuttingItemsType getCuttingItems() {
		return cuttingItems;
	}

	public void setCuttingItems(CuttingItemsType value) {
		this.cuttingItems = value;
	}

}
