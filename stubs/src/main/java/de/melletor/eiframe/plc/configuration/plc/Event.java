/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.configuration.plc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A collection event (CEID) and the ids of the variables its report carries, in report order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Event {
	@XmlAttribute(name = "id", required = true)
	private long _eventID;
	@XmlAttribute(name = "name", required = true)
	private String _eventName;
	@XmlElement(name = "VariableID")
	private List<Long> _variableIDs = new ArrayList<Long>();

	public long getEventID() {
		return _eventID;
	}

	public String getEventName() {
		return _eventName;
	}

	public List<Long> getVariableIDs() {
		return _variableIDs;
	}
}
