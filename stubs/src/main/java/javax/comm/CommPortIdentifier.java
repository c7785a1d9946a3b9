/*
 * Stub: small working replacement of the javax.comm serial API (not on Maven Central), with the
 * members that FieldTalk and ModbusRTUSession call. It hands on to jSerialComm.
 */
package javax.comm;

import java.io.File;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Names a serial port of this machine. The ports are those jSerialComm finds, plus the device
 * paths listed in the system property <code>javax.comm.SerialPorts</code> (separated by the path
 * separator), e.g. the ends of a pseudo terminal pair.
 */
public class CommPortIdentifier
{
	public static final int PORT_SERIAL = 1;

	private final String _name;

	private CommPortIdentifier(String name)
	{
		_name = name;
	}

	public static Enumeration getPortIdentifiers()
	{
		Set<String> names = new LinkedHashSet<String>();
		for (com.fazecast.jSerialComm.SerialPort port : com.fazecast.jSerialComm.SerialPort.getCommPorts()) {
			names.add(port.getSystemPortPath());
		}
		String listed = System.getProperty("javax.comm.SerialPorts");
		if (listed != null) {
			for (String name : listed.split(File.pathSeparator)) {
				if (name.length() > 0) {
					names.add(name);
				}
			}
		}
		Vector<CommPortIdentifier> ids = new Vector<CommPortIdentifier>();
		for (String name : names) {
			ids.add(new CommPortIdentifier(name));
		}
		return ids.elements();
	}

	public String getName()
	{
		return _name;
	}

	public int getPortType()
	{
		return PORT_SERIAL;
	}

	/**
	 * Opens the port. A port that can't be opened within the timeout gives PortInUseException.
	 */
	public SerialPort open(String appName, int timeout) throws PortInUseException
	{
		com.fazecast.jSerialComm.SerialPort port;
		try {
			port = com.fazecast.jSerialComm.SerialPort.getCommPort(_name);
		}
		catch (RuntimeException e) {
			throw new PortInUseException(_name + ": " + e.getMessage());
		}
		long end = System.currentTimeMillis() + timeout;
		while (!port.openPort()) {
			if (System.currentTimeMillis() >= end) {
				throw new PortInUseException(_name + " (error " + port.getLastErrorCode() + ")");
			}
			try {
				Thread.sleep(50);
			}
			catch (InterruptedException e) {
				throw new PortInUseException(appName);
			}
		}
		return new SerialPort(port);
	}
}
