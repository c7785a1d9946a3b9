package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.DataField;

public class Mid2501TighteningProgramDataDto extends CompositeMessage {

	private Revision1 _revision1;

	/**************************************
	 *  C O N S T R U C T O R S
	 **************************************/
	protected Mid2501TighteningProgramDataDto(final OPHeader header) {
		super(header);
		_revision1 = new Revision1();
		addRevision(_revision1);
		setRevisionActive(header.getRev());
	}

	public Mid2501TighteningProgramDataDto(final int revision) {
		// Builds a header for MID 2501 at the requested revision. The other header arguments are
		// fixed.
		this(new OPHeader(2501, revision, true, 0, 0, 0, 0, 0));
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
		private int _NodeType;
		private DataField[] _ParameterDataField;
		private int _numberOfParameterDataField;
		
		/** METHODS */
		public String getNodeType() {
			String result = "";
			switch (_NodeType) {
				case 1:
					result = "Parameter Set";
					break;
				case 2:
					result = "Muiltistage";
					break;
				case 3:
					result = "Job";
					break;
				case 100:
					result = "Tightening program";
					break;
				case 101:
					result = "Tightening Step";
					break;
				case 102:
					result = "Restriction";
					break;
				case 103:
					result = "Check";
					break;
				case 104:
					result = "Speed ramp";
					break;
				case 105:
					result = "Monitoring";
					break;
	
				default:
					result = "Unknown";
					break;
			}
			return result;
			
		}
		public void setNodeType(int value) {
			_NodeType = value;
		}

		/**
		 * The internal array itself is returned, and it is null until dataFromWireFormat has run.
		 */
		public DataField[] getParameterDataFields() {
			return _ParameterDataField;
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
			_NodeType = reader.readInt(3);
			_numberOfParameterDataField = reader.readInt(3);
			_ParameterDataField = new DataField[_numberOfParameterDataField];
			for (int i = 0; i < _numberOfParameterDataField; i++) {
				_ParameterDataField[i] = reader.readDataField();				
			}
		}
		
		
		/**************************************
		 *  T O   W I R E F O R M A T
		 **************************************/
		@Override
		protected void dataToWireFormat(final OPMessageStringBuilder messageBuilder) {
			messageBuilder.writeInt(_NodeType, 3);
			messageBuilder.writeInt(_ParameterDataField == null ? 0 : _ParameterDataField.length, 3);
			for (int i = 0; i < _numberOfParameterDataField; i++) {
				messageBuilder.writeDataField(_ParameterDataField[i]);
			}
		}
	}

}
