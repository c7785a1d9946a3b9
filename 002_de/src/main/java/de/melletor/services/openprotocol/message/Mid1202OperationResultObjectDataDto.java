package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.DataField;

/**
 * Composite MID 1202 message with a single revision layout, activated from the header revision.
 */
public class Mid1202OperationResultObjectDataDto extends CompositeMessage {

	private Revision1 _revision1;

	/**************************************
	 *  C O N S T R U C T O R S
	 **************************************/
	protected Mid1202OperationResultObjectDataDto(final OPHeader header) {
		super(header);
		_revision1 = new Revision1();
		addRevision(_revision1);
		setRevisionActive(header.getRev());
	}

	public Mid1202OperationResultObjectDataDto(final int revision) {
		// Builds a header for MID 1202 at the requested revision. The other header arguments are
		// fixed.
		this(new OPHeader(1202, revision, true, 0, 0, 0, 0, 0));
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
		/**
		 * This is a long because the field is 10 digits wide. Values up to 9999999999 exceed the
		 * int maximum of 2147483647.
		 */
		private long _resultDataIdentifier;
		private int _objectId;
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

		public long getResultDataIdentifier() {
			return _resultDataIdentifier;
		}
		public void setResultDataIdentifier(long value) {
			_resultDataIdentifier = value;
		}
		
		public int getObjectId() {
			return _objectId;
		}
		public void setObjectId(int value) {
			_objectId = value;
		}
		
		/**
		 * The internal array itself is returned, and it is null until dataFromWireFormat has run.
		 */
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
			_resultDataIdentifier = reader.readLong(10);
			_objectId = reader.readInt(4);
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
			messageBuilder.writeLong(_resultDataIdentifier, 10);
			messageBuilder.writeInt(_objectId, 4);
			messageBuilder.writeInt(_dataFields == null ? 0 : _dataFields.length, 3);
			for (int i = 0; i < _numberOfDataFields; i++) {
				messageBuilder.writeDataField(_dataFields[i]);
			}
		}		
	}

}
