/*
 * Decodes and encodes the body of an operation-result message as a sequence of fixed-width fields.
 * The fields are total message count (3), message number (3), result data identifier (10), time
 * (19), status code (1), operation type code (2), an object count (3) followed by object records,
 * and a data-field count (3) followed by data fields. Both directions act only when the header
 * revision is at least REV_001; otherwise encoding yields an empty string and decoding leaves
 * every field at its default. Decoding also derives a ResultStatus and a text for the operation
 * type, and the getters expose the decoded state, since nothing else here assigns it.
 */
package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.DataField;
import de.melletor.services.openprotocol.data.ObjectData;
import de.melletor.services.openprotocol.data.ResultStatus;

import java.util.Arrays;

@Deprecated
public class Mid1201OperationResultOverall extends OPMessage {
	/**
	 * Lowest header revision for which the field layout below is read or written.
	 */
	public static final int REV_001 = 1;

	// region instance data fields
	private int _totalNoOfMessages;
	private int _messageNumber;
	private int _resultDataIdentifier;
	private String _time;
	private int _resultStatusCode;
	private int _operationTypeCode;
	private int _numberOfObjects;
	private ObjectData[] _objectData;
	private int _numberOfDataFields;
	private DataField[] _dataFields;
	/**
	 * Text picked from _operationTypeCode while decoding; empty for codes outside 0 to 4.
	 */
	private String _operationType;
	private ResultStatus _resultStatus;
	// endregion


	protected Mid1201OperationResultOverall(OPHeader header) {
		super(header);
	}

	@Override
	protected String dataToWireFormat() {
		OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();

		int rev = getHeader().getRev();
		// A header revision of 0 skips every write, so the body is an empty string.
		if (rev >= REV_001) {
			messageBuilder.writeInt(_totalNoOfMessages, 3);
			messageBuilder.writeInt(_messageNumber, 3);
			messageBuilder.writeInt(_resultDataIdentifier, 10);
			messageBuilder.writeString(_time, 19);
			messageBuilder.writeInt(_resultStatusCode, 1);
			messageBuilder.writeInt(_operationTypeCode, 2);
			// Needs _objectData and _dataFields to be non-null, which only holds after
			// dataFromWireFormat; decoding sets each array's length equal to its count, so a
			// decoded message re-encodes with matching counts.
			messageBuilder.writeInt(_objectData.length, 3);
			for (int i = 0; i < _numberOfObjects; i++) {
				messageBuilder.writeObjectData(_objectData[i]);
			}
			messageBuilder.writeInt(_dataFields.length, 3);
			messageBuilder.writeDataFields(_dataFields);
		}

		return messageBuilder.toString();
	}

	@Override
	protected void dataFromWireFormat(String data) {
		OPMessageStringReader rawReader = new OPMessageStringReader(data);

		int rev = getHeader().getRev();
		if (rev >= REV_001) {
			_totalNoOfMessages = rawReader.readInt(3);
			_messageNumber = rawReader.readInt(3);
			_resultDataIdentifier = rawReader.readInt(10);
			_time = rawReader.readString(19);
			_resultStatusCode = rawReader.readInt(1);
			// Derived right after the code is read, so the numeric code and the ResultStatus come
			// from the same digit.
			_resultStatus = ResultStatus.parseCodeOkNok(_resultStatusCode);
			_operationTypeCode = rawReader.readInt(2);
			// For example, a code of 3 yields "Drilling" and a code of 7 yields an empty string.
			switch (_operationTypeCode) {
				case 0:
					_operationType = "Non synchronized tightening, i.e. a hand tool";
					break;
				case 1:
					_operationType = "Synchronized tightening, i.e. a fixture multiple";
					break;
				case 2:
					_operationType = "Pressing";
					break;
				case 3:
					_operationType = "Drilling";
					break;
				case 4:
					_operationType = "Pulse";
					break;
				default:
					_operationType = "";
			}

			_numberOfObjects = rawReader.readInt(3);
			// The three-digit count sizes the array before the records are read in order; a count
			// of 0 gives an empty array rather than null.
			_objectData = new ObjectData[_numberOfObjects];
			for (int i = 0; i < _numberOfObjects; i++) {
				_objectData[i] = rawReader.readObjectData();
			}

			_numberOfDataFields = rawReader.readInt(3);
			_dataFields = new DataField[_numberOfDataFields];
			for (int i = 0; i < _numberOfDataFields; i++) {
				_dataFields[i] = rawReader.readDataField();
			}
		}
	}

	public int getTotalNoOfMessages() {
		return _totalNoOfMessages;
	}

	public int getMessageNumber() {
		return _messageNumber;
	}

	public int getResultDataIdentifier() {
		return _resultDataIdentifier;
	}

	public String getTime() {
		return _time;
	}

	public int getResultStatusCode() {
		return _resultStatusCode;
	}

	public int getOperationTypeCode() {
		return _operationTypeCode;
	}

	public int getNumberOfObjects() {
		return _numberOfObjects;
	}

	/**
	 * Returns the internal array itself, so changes a caller makes show up in later encoding and
	 * in toString.
	 */
	public ObjectData[] getObjects() {
		return _objectData;
	}

	public int getNumberOfDataFields() {
		return _numberOfDataFields;
	}

	public DataField[] getDataFields() {
		return _dataFields;
	}

	public String getOperationType() {
		return _operationType;
	}

	public ResultStatus getResultStatus() {
		return _resultStatus;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Mid1201OperationResultOverallData [");
		builder.append(getHeader());
		builder.append("] [_totalNoOfMessages=");
		builder.append(_totalNoOfMessages);
		builder.append(", _messageNumber=");
		builder.append(_messageNumber);
		builder.append(", _resultDataIdentifier=");
		builder.append(_resultDataIdentifier);
		builder.append(", _time=");
		builder.append(_time);
		builder.append(", _resultStatusCode=");
		builder.append(_resultStatusCode);
		builder.append(", _operationTypeCode=");
		builder.append(_operationTypeCode);
		builder.append(", _numberOfObjects=");
		builder.append(_numberOfObjects);
		builder.append(", _objects=");
		builder.append(Arrays.toString(_objectData));
		builder.append(", _numberOfDataFields=");
		builder.append(_numberOfDataFields);
		builder.append(", _dataFields=");
		builder.append(Arrays.toString(_dataFields));
		builder.append(", _operationType=");
		builder.append(_operationType);
		builder.append(", _resultStatus=");
		builder.append(_resultStatus);
		builder.append("]");
		return builder.toString();
	}
}
