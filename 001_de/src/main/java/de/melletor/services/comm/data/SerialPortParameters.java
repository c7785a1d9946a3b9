/*
 * Holds the fixed port settings that the connection reads on connect and passes to jssc: port
 * name, baud rate, data bits, stop bits, parity and the RTS and DTR flags. No value is checked
 * here; the fields cannot change after construction.
 */
package de.melletor.services.comm.data;

public class SerialPortParameters
{
	private final String _portName;
	private final int	_baudRate;
	private final int	_dataBits;
	private final int	_stopBits;
	private final int	_parity;
	private final boolean _setRts;
	private final boolean _setDtr;
	/**
	 * Parity and the other numeric settings are handed to setParams as given, so they must use the
	 * values jssc expects.
	 */
	public SerialPortParameters( String portName, int baudRate, int dataBits, int stopBits, int parity, boolean setRts, boolean setDtr )
	{
		_portName = portName;
		_baudRate = baudRate;
		_dataBits = dataBits;
		_stopBits = stopBits;
		_parity = parity;
		_setRts = setRts;
		_setDtr = setDtr;
	}
	public String getPortName()
	{
		return _portName;
	}
	public int getBaudRate()
	{
		return _baudRate;
	}
	public int getDataBits()
	{
		return _dataBits;
	}
	public int getStopBits()
	{
		return _stopBits;
	}
	public int getParity()
	{
		return _parity;
	}
	public boolean isSetRts()
	{
		return _setRts;
	}
	public boolean isSetDtr()
	{
		return _setDtr;
	}
}
