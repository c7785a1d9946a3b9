/*
 * Carries the same operation-result body as a CompositeMessage holding one revision object,
 * Revision1, which does the reading and writing. The constructors create Revision1, register it
 * with addRevision, and then pass the header's revision to setRevisionActive; the public
 * constructor first builds a header for MID 1201 with the given revision. Revision1 reads and
 * writes the total count, message number, result identifier, time, status code, operation type
 * code, object records and data fields in fixed widths. It turns the status and operation type
 * codes into text only when their getters are called.
 */
package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.DataField;
import de.melletor.services.openprotocol.data.ObjectData;

public class Mid1201OperationResultOverallDataDto extends CompositeMessage {

	private Revision1 _revision1;

	/**************************************
	 *  C O N S T R U C T O R S
	 **************************************/
	protected Mid1201OperationResultOverallDataDto(final OPHeader header) {
		super(header);
		_revision1 = new Revision1();
		addRevision(_revision1);
		// Revision1 starts inactive through setActive(false) in its own constructor; it is
		// registered before this call hands over the header's revision.
		setRevisionActive(header.getRev());
	}

	public Mid1201OperationResultOverallDataDto(final int revision) {
		this(new OPHeader(1201, revision, true, 0, 0, 0, 0, 0));
	}

	/**************************************
	 *  C O R P O R A T E   M E T H O D S
	 **************************************/
	public Revision1 getRevision1() {
		return _revision1;
	}


	/**************************************
	 *  R E V I S I O N S
	 **************************************/
	public class Revision1 extends OPMessageRevision {
		
		/** ATTRIBUTES */
		private int _totalNoOfMessages;
		private int _messageNumber;
		private int _resultDataIdentifier;
		private String _time;
		private int _resultStatus;
		private int _operationType;
		private ObjectData[] _objectData;
		/**
		 * Count that drives the write loop; only dataFromWireFormat sets it, together with the
		 * array.
		 */
		private int _numberOfObjectData;
		private DataField[] _dataFields;
		private int _numberOfDataFields;
		
		/** METHODS */
		public int getTotalNoOfMessages() {
			return _totalNoOfMessages;
		}
		public void setTotalNoOfMessages(int value) {
			_totalNoOfMessages = value;
		}
		
		public int getMessageNumber() {
			return _messageNumber;
		}
		public void setMessageNumber(int value) {
			_messageNumber = value;
		}

		public int getResultDataIdentifier() {
			return _resultDataIdentifier;
		}
		public void setResultDataIdentifier(int value) {
			_resultDataIdentifier = value;
		}
		
		public String getTime() {
			return _time;
		}
		public void setTime(String value) {
			_time = value;
		}
		
		/**
		 * Maps the stored code on each call: 0 gives "NOK", 1 gives "OK", and any other value,
		 * such as 2, gives "Unknown".
		 */
		public String getResultStatus() {
			String result = null;
			switch (_resultStatus) {
				case 0:
					result = "NOK";
					break;
				case 1:
					result = "OK";
					break;
	
				default:
					result = "Unknown";
					break;
			}
			return result;
		}
		public void setResultStatus(int value) {
			_resultStatus = value;
		}
		
		/**
		 * Codes 0 to 4 map to fixed texts; anything else returns "Unknown", unlike the empty
		 * string the deprecated class stores.
		 */
		public String getOperationType() {
			String result = null;
			switch (_operationType) {
				case 0:
					result = "Non synchronized tightening, i.e. a hand tool";
					break;
				case 1:
					result = "Synchronized tightening, i.e. a fixture multiple";
					break;				
				case 2:
					result = "Pressing";
					break;
				case 3:
					result = "Drilling";
					break;
				case 4:
					result = "Pulse";
					break;
	
				default:
					result = "Unknown";
					break;
			}
			return result;
		}
		public void setOperationType(int value) {
			_operationType = value;
		}
		
		/**
		 * Both array getters return null until dataFromWireFormat has run, and afterwards return
		 * the internal arrays themselves.
		 */
		public ObjectData[] getObjectDatas() {
			return _objectData;
		}
		public DataField[] getDataFieldss() {
			return _dataFields;
		}
		
		/**************************************
		 *  C O N S T R U C T O R S
		 **************************************/
		protected Revision1() {
			super(1);
			
			setActive(false);
		}
		
		
		/**************************************
		 *  F R O M   W I R E F O R M A T
		 **************************************/
		@Override
		protected void dataFromWireFormat(final OPMessageStringReader reader) {
			_totalNoOfMessages = reader.readInt(3);
			_messageNumber = reader.readInt(3);
			_resultDataIdentifier = reader.readInt(10);
			_time = reader.readString(19);
			_resultStatus = reader.readInt(1);
			_operationType = reader.readInt(2);
			_numberOfObjectData = reader.readInt(3);
			// A count of 0 gives an empty array, so the getter then returns an empty array rather
			// than null.
			_objectData = new ObjectData[_numberOfObjectData];
			for (int i = 0; i < _numberOfObjectData; i++) {
				_objectData[i] = reader.readObjectData();
			}
			_numberOfDataFields = reader.readInt(3);
			_dataFields = new DataField[_numberOfDataFields];
			for (int i = 0; i < _numberOfDataFields; i++) {
				_dataFields[i] = reader.readDataField();
			}
		}
		
		
		/**************************************
		 *  T O   W I R E F O R M A T
		 **************************************/
		@Override
		protected void dataToWireFormat(final OPMessageStringBuilder messageBuilder) {
			messageBuilder.writeInt(_totalNoOfMessages, 3);
			messageBuilder.writeInt(_messageNumber, 3);
			messageBuilder.writeInt(_resultDataIdentifier, 10);
			messageBuilder.writeString(_time, 19);
			messageBuilder.writeInt(_resultStatus, 1);
			messageBuilder.writeInt(_operationType, 2);
			// A null array writes a count of 0; on a new instance _numberOfObjectData is also 0,
			// so the loop writes no records and the body ends in two zero counts.
			messageBuilder.writeInt(_objectData == null ? 0 : _objectData.length, 3);
			for (int i = 0; i < _numberOfObjectData; i++) {
				messageBuilder.writeObjectData(_objectData[i]);
			}
			messageBuilder.writeInt(_dataFields == null ? 0 : _dataFields.length, 3);
			for (int i = 0; i < _numberOfDataFields; i++) {
				messageBuilder.writeDataField(_dataFields[i]);
			}
		}		
	}
}
