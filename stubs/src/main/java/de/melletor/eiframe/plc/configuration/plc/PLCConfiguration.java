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
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of a PLC configuration file:
 * 
 * <pre>
 * &lt;PLCConfiguration name="plc1" softwareVersion="1.0" ipAddress="..." port="5000" deviceId="0"&gt;
 *   &lt;Chamber&gt;
 *     &lt;Variables&gt;&lt;Variable id="1" name="Temp" type="Real"/&gt;&lt;/Variables&gt;
 *     &lt;Events&gt;&lt;Event id="100" name="LotStart"&gt;&lt;VariableID&gt;1&lt;/VariableID&gt;&lt;/Event&gt;&lt;/Events&gt;
 *     &lt;Alarms&gt;&lt;Alarm id="5" text="Overheat"/&gt;&lt;/Alarms&gt;
 *     &lt;Commands&gt;&lt;RemoteCommand name="START"&gt;&lt;Parameters&gt;&lt;Parameter id="1" name="Temp"/&gt;&lt;/Parameters&gt;&lt;/RemoteCommand&gt;&lt;/Commands&gt;
 *   &lt;/Chamber&gt;
 * &lt;/PLCConfiguration&gt;
 * </pre>
 */
@XmlRootElement(name = "PLCConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
public class PLCConfiguration {
	@XmlAttribute(name = "name")
	private String _name = "PLC";
	@XmlAttribute(name = "softwareVersion")
	private String _plcSoftwareVersion = "";
	@XmlAttribute(name = "ipAddress")
	private String _ipAddress;
	@XmlAttribute(name = "port")
	private int _port;
	@XmlAttribute(name = "deviceId")
	private int _deviceId;
	@XmlElement(name = "Chamber")
	private List<PLCChamber> _chambers = new ArrayList<PLCChamber>();

	public String getName() {
		return _name;
	}

	public String getPlcSoftwareVersion() {
		return _plcSoftwareVersion;
	}

	public String getIpAddress() {
		return _ipAddress;
	}

	public int getPort() {
		return _port;
	}

	public int getDeviceId() {
		return _deviceId;
	}

	public PLCChamber getChamber(int index) {
		return _chambers.get(index);
	}

	public List<PLCChamber> getChambers() {
		return _chambers;
	}
}
