/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.cache;

/**
 * A parameter or variable value exchanged with the PLC: id, name, DCP encoding and value.
 */
public class Parameter {
	private long _parameterID;
	private String _parameterName;
	private String _dcpEncoding;
	private Object _parameterValue;

	public long getParameterID() {
		return _parameterID;
	}

	public void setParameterID(long parameterID) {
		_parameterID = parameterID;
	}

	public String getParameterName() {
		return _parameterName;
	}

	public void setParameterName(String parameterName) {
		_parameterName = parameterName;
	}

	/**
	 * The DCP variable type name of the value.
	 */
	public String getDcpEncoding() {
		return _dcpEncoding;
	}

	public void setDcpVariableType(String dcpVariableType) {
		_dcpEncoding = dcpVariableType;
	}

	public Object getParameterValue() {
		return _parameterValue;
	}

	public void setParameterValue(Object parameterValue) {
		_parameterValue = parameterValue;
	}

	@Override
	public String toString() {
		return _parameterName + "(" + _dcpEncoding + ")=" + _parameterValue;
	}
}
