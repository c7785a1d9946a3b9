/*
 * Binds the Assets 1.3 archetype form of a cutting tool life cycle. It carries the same
 * reconditioning, life, program, process, measurement and cutting-item data as
 * CuttingToolLifeCycleType, but not the cutter status or location that type carries. Every element
 * is optional: single values are plain getter and setter pairs that hold null when absent, while
 * ToolLife is a lazily created list. propOrder fixes the order in which the elements are written
 * on marshal.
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
@XmlType(name = "CuttingToolLifeCycleArchetypeType", namespace = "urn:mtconnect.org:MTConnectAssets:1.3", propOrder = {
		"reconditionCount", "toolLife", "programToolGroup", "programToolNumber", "processSpindleSpeed",
		"processFeedRate", "connectionCodeMachineSide", "measurements", "cuttingItems" })
public class CuttingToolLifeCycleArchetypeType {

	@XmlElement(name = "ReconditionCount", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected ReconditionCountType reconditionCount;
	// ToolLife may repeat, so it is a list with no setter; mutate the list that getToolLife
	// returns.
	@XmlElement(name = "ToolLife", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected List<LifeType> toolLife;
	@XmlElement(name = "ProgramToolGroup", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected String programToolGroup;
	// BigInteger holds the number at any size, so large tool numbers parse without overflow.
	@XmlElement(name = "ProgramToolNumber", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected BigInteger programToolNumber;
	@XmlElement(name = "ProcessSpindleSpeed", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected ProcessSpindleSpeedType processSpindleSpeed;
	@XmlElement(name = "ProcessFeedRate", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected ProcessFeedRateType processFeedRate;
	@XmlElement(name = "ConnectionCodeMachineSide", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected String connectionCodeMachineSide;
	// Assembly-level measurements, distinct from the per-item CuttingItemMeasurementsType that
	// each CuttingItemType holds.
	@XmlElement(name = "Measurements", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected AssemblyMeasurementsType measurements;
	// Wrapper holding the cutting items together with their count attribute, rather than a direct
	// list.
	@XmlElement(name = "CuttingItems", namespace = "urn:mtconnect.org:MTConnectAssets:1.3")
	protected CuttingItemsType cuttingItems;

	// Single-valued getters return null when the element is absent; passing null to a setter drops
	// the element on marshal.
	public ReconditionCountType getReconditionCount() {
		return reconditionCount;
	}

	public void setReconditionCount(ReconditionCountType value) {
		this.reconditionCount = value;
	}

	// Creates an empty list on first call and returns it live, so it never returns null and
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
