/*
 * Reads and writes a tightening-program node for header revision REV_001 or higher: a three-digit
 * node type, a three-digit parameter count, then the parameter data fields. Only decoding assigns
 * these fields, so encoding a message that was never decoded passes null to writeDataFields.
 * toString prints the node type and counts but not the header.
 */
package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.DataField;

import java.util.Arrays;

@Deprecated
public class Mid2501TighteningProgram extends OPMessage {
	public static final int REV_001 = 1;

	// region instance data fields
	private int _nodeType;
	private int _numberOfParameterDataFields;
	private DataField[] _parameterDataFields;
	private int _numberOfChildren;
	// endregion


	protected Mid2501TighteningProgram(OPHeader header) {
		super(header);
	}

	@Override
	protected String dataToWireFormat() {
		OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();

		int rev = getHeader().getRev();
		if (rev >= REV_001) {
			messageBuilder.writeInt(_nodeType, 3);
			// The stored count is written, not the array length, so it matches the fields only
			// because decoding sets both together.
			messageBuilder.writeInt(_numberOfParameterDataFields, 3);
			messageBuilder.writeDataFields(_parameterDataFields);
		}

		return messageBuilder.toString();
	}

	@Override
	protected void dataFromWireFormat(String data) {
		OPMessageStringReader rawReader = new OPMessageStringReader(data);

		int rev = getHeader().getRev();
		if (rev >= REV_001) {
			_nodeType = rawReader.readInt(3);
			_numberOfParameterDataFields = rawReader.readInt(3);
			// Reads as many data fields as the count just decoded.
			_parameterDataFields = rawReader.readDataFields(_numberOfParameterDataFields);
		}
	}


	public DataField[] getParameterDataFields() {
		return _parameterDataFields;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Mid2501TighteningProgramData [_nodeType=");
		builder.append(_nodeType);
		builder.append(", _numberOfParameterDataFields=");
		builder.append(_numberOfParameterDataFields);
		builder.append(", _parameterDataFields=");
		builder.append(Arrays.toString(_parameterDataFields));
		builder.append(", _numberOfChildren=");
		builder.append(_numberOfChildren);
		builder.append("]");
		return builder.toString();
	}
}
