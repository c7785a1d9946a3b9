/*
 * Encodes and decodes an operation result for single objects, with a different field set in each
 * direction. For header revision REV_001 or higher, encoding writes the total count, message
 * number, result identifier, time, status code and operation type code. It then writes the object
 * map as a three-digit count followed by a four-digit id and a one-digit OK/NOK code per entry,
 * and finally the data fields. Decoding reads the total count, message number, result identifier,
 * a four-digit object id and the data fields, so the time, status, operation type and object map
 * keep their initial values.
 */
package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.DataField;
import de.melletor.services.openprotocol.data.ResultStatus;

import java.util.Arrays;
import java.util.LinkedHashMap;

@Deprecated
public class Mid1202OperationResultObject extends OPMessage {
	public static final int REV_001 = 1;

	// region instance data fields
	private int _totalNoOfMessages;
	private int _messageNumber;
	private int _resultDataIdentifier;
	private String _time;
	private int _resultStatusCode;
	private int _operationTypeCode;
	private int _numberOfObjects;
	/**
	 * Insertion-ordered and created empty, so entries are encoded in the order callers added them
	 * and an untouched map encodes as a count of 0.
	 */
	private LinkedHashMap<Integer, ResultStatus> _objects = new LinkedHashMap<>();
	private int _numberOfDataFields;
	private DataField[] _dataFields;
	private String _operationType;
	private ResultStatus _resultStatus;
	private int _objectId;
	// endregion


	protected Mid1202OperationResultObject(OPHeader header) {
		super(header);
	}

	@Override
	protected String dataToWireFormat() {
		OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();

		int rev = getHeader().getRev();
		if (rev >= REV_001) {
			messageBuilder.writeInt(_totalNoOfMessages, 3);
			messageBuilder.writeInt(_messageNumber, 3);
			messageBuilder.writeInt(_resultDataIdentifier, 10);
			messageBuilder.writeString(_time, 19);
			messageBuilder.writeInt(_resultStatusCode, 1);
			messageBuilder.writeInt(_operationTypeCode, 2);
			// For example, two entries write a count of 2 followed by two five-character records:
			// the id in four characters and the status in one.
			messageBuilder.writeInt(_objects.size(), 3);
			for (int objectId : _objects.keySet()) {
				messageBuilder.writeInt(objectId, 4);
				// The status digit comes from each value's getCodeOkNok, so every value in the map
				// must be non-null.
				messageBuilder.writeInt(_objects.get(objectId).getCodeOkNok(), 1);
			}
			// Requires _dataFields to be non-null, which only holds after dataFromWireFormat has
			// run.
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
			// In the decoded layout the object id follows the result identifier directly.
			_objectId = rawReader.readInt(4);
			_numberOfDataFields = rawReader.readInt(3);
			// A count of 0 gives an empty array rather than null.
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
	 * Returns the live map, so entries a caller puts in are what dataToWireFormat encodes.
	 */
	public LinkedHashMap<Integer, ResultStatus> getObjects() {
		return _objects;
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

	public int getObjectId() {
		return _objectId;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Mid1202OperationResultObjectData");
		builder.append("[");
		builder.append(getHeader());
		builder.append("] ");
		builder.append("[");
		builder.append("_totalNoOfMessages=");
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
		builder.append(_objects);
		builder.append(", _numberOfDataFields=");
		builder.append(_numberOfDataFields);
		builder.append(", _dataFields=");
		builder.append(Arrays.toString(_dataFields));
		builder.append(", _operationType=");
		builder.append(_operationType);
		builder.append(", _resultStatus=");
		builder.append(_resultStatus);
		builder.append(", _objectId=");
		builder.append(_objectId);
		builder.append("]");
		return builder.toString();
	}
}
