package de.melletor.services.mtconnectclient;

import java.time.Instant;

/**
 * DataItem whose itemType is always Condition. The fault state is the element name of the
 * condition (Normal, Warning, Fault or Unavailable) and is set after construction.
 */
public final class ConditionItem extends DataItem {

	private String faultState;

	public ConditionItem(String id, String name, String conditionType, String value, Instant timestamp) {
		super(DataItemType.Condition, id, name, value, conditionType, timestamp);
	}

	public String getFaultState() {
		return faultState;
	}

	public void setFaultState(String faultState) {
		this.faultState = faultState;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		text.append("Condition").append(" Id=").append(getId()).append(" Name=").append(getName())
			.append(" State=").append(getFaultState()).append(" Value=").append(getValue())
			.append(" Type=").append(getType()).append(" Timestamp=").append(getTimestamp());
		return text.toString();
	}
}
