/*
 * A data item fixed to the Event kind, with the event type stored as its type.
 */
package de.melletor.services.mtconnectclient;

import java.time.Instant;

public final class EventItem extends DataItem {

	public EventItem(String id, String name, String value, String eventType, Instant timestamp) {
		super(DataItemType.Event, id, name, value, eventType, timestamp);
	}
	
	@Override
	public String toString() {
		// Produces text such as "Event Id=a1 Name=mode Value=AUTO Type=ControllerMode
		// Timestamp=..." with the Instant in its default text form.
		StringBuilder text = new StringBuilder();
		text.append("Event").append(" Id=").append(getId()).append(" Name=").append(getName())
			.append(" Value=").append(getValue()).append(" Type=").append(getType())
			.append(" Timestamp=").append(getTimestamp());
		return text.toString();
	}
}
