/*
 * Stub: small working replacement of the javax.comm serial API (not on Maven Central), with the
 * members that FieldTalk and ModbusRTUSession call. It hands on to jssc.
 */
package javax.comm;

import java.io.File;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import jssc.SerialPortList;

/**
 * Names a serial port of this machine. The ports are those jssc finds, plus the device paths
 * listed in the system property <code>javax.comm.SerialPorts</code> (separated by the path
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
		for (String name : SerialPortList.getPortNames()) {
			names.add(name);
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
	 * Opens the port. A port that is busy, or can't be opened within the timeout, gives
	 * PortInUseException.
	 */
	public SerialPort open(String appName, int timeout) throws PortInUseException
	{
		long end = System.currentTimeMillis() + timeout;
		for (;;) {
			jssc.SerialPort port = new jssc.SerialPort(_name);
			try {
				port.openPort();
				return new SerialPort(port);
			}
			catch (jssc.SerialPortException e) {
				if (!jssc.SerialPortException.TYPE_PORT_BUSY.equals(e.getExceptionType())
						|| System.currentTimeMillis() >= end) {
					throw new PortInUseException(e.getMessage());
				}
			}
			try {
				Thread.sleep(50);
			}
			catch (InterruptedException e) {
				throw new PortInUseException(appName);
			}
		}
	}
}
