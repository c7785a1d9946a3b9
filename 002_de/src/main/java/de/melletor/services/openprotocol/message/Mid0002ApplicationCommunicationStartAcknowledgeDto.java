/*
 * Holds the body of message 2 as six revision blocks. Each block is an inner class that reads and
 * writes its own slice of the wire string. The constructor builds the blocks in ascending order,
 * registers each with addRevision, and links blocks 2 to 6 to their predecessor through
 * setPreviousRevision. It then passes the header's revision number to setRevisionActive. Every
 * block starts inactive and handles its fields in a fixed order and width, passing over two
 * characters before each value. The getRevisionN accessors return the registered block instances
 * so callers can reach their fields.
 */
package de.melletor.services.openprotocol.message;

public class Mid0002ApplicationCommunicationStartAcknowledgeDto extends CompositeMessage
{
	/**
	 * The field initialiser runs after super(header) returns and before the constructor body, so
	 * this block already exists when the constructor registers it and when Revision2 links back to
	 * it.
	 */
	private Revision1	_revision1				= new Revision1();
	private Revision2	_revision2;
	private Revision3	_revision3;
	private Revision4	_revision4;
	private Revision5	_revision5;
	private Revision6	_revision6;

	protected Mid0002ApplicationCommunicationStartAcknowledgeDto(OPHeader header)
	{
		super(header);
		// Registration follows revision number, from 1 up to 6.
		addRevision(_revision1);
		// Each assignment must come before the next block is created, because the next block's
		// constructor reads this field through the enclosing instance; creating Revision3 before
		// _revision2 is set would pass null to setPreviousRevision.
		_revision2 = new Revision2();
		addRevision(_revision2);
		_revision3 = new Revision3();
		addRevision(_revision3);
		_revision4 = new Revision4();
		addRevision(_revision4);
		_revision5 = new Revision5();
		addRevision(_revision5);
		_revision6 = new Revision6();
		addRevision(_revision6);
		// Called only after all six blocks are registered, so the header's revision number is set
		// when every block is already in place.
		setRevisionActive(header.getRev());
	}

	public Mid0002ApplicationCommunicationStartAcknowledgeDto(int revision)
	{
		// Builds a header for MID 2 with the requested revision and fixed values for the other
		// arguments, then reuses the header constructor, so all six blocks exist whatever revision
		// is asked for.
		this(new OPHeader(2, revision, true, 0, 0, 0, 0, 0));
	}

	/**
	 * Revision 1 block: a 4-digit cell ID, a 2-digit channel ID and a 25-character controller
	 * name, each after a two-character gap, 37 characters in all (2+4+2+2+2+25).
	 */
	public class Revision1 extends OPMessageRevision
	{
		private int		_cellId;
		private int		_channelId;
		private String	_controllerName;

		protected Revision1()
		{
			// Passes its revision number to the base and starts inactive, like every other block
			// here.
			super(1);
			setActive(false);
		}

		public int getCellId()
		{
			return _cellId;
		}

		public void setCellId(int cellId)
		{
			this._cellId = cellId;
		}

		public int getChannelId()
		{
			return _channelId;
		}

		public void setChannelId(int channelId)
		{
			this._channelId = channelId;
		}

		public String getControllerName()
		{
			return _controllerName;
		}

		public void setControllerName(String controllerName)
		{
			this._controllerName = controllerName;
		}

		@Override
		protected void dataFromWireFormat(OPMessageStringReader reader)
		{
			// The two characters before each value are skipped, not checked, so fields are taken
			// purely by position and must follow the same order and widths as dataToWireFormat.
			reader.skip(2);
			_cellId = reader.readInt(4);
			reader.skip(2);
			_channelId = reader.readInt(2);
			reader.skip(2);
			_controllerName = reader.readString(25);
		}

		@Override
		protected void dataToWireFormat(OPMessageStringBuilder messageBuilder)
		{
			// Mirrors dataFromWireFormat field for field; changing a width on one side only shifts
			// every later field.
			messageBuilder.skip(2);
			messageBuilder.writeInt(_cellId, 4);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_channelId, 2);
			messageBuilder.skip(2);
			messageBuilder.writeString(_controllerName, 25);
		}

	}

	/**
	 * Returns the instance registered in the constructor, not a copy, so setters called on it
	 * change this message's data.
	 */
	public Revision1 getRevision1()
	{
		return _revision1;
	}

	/**
	 * Revision 2 block: a 3-character supplier code after a two-character gap, 5 characters.
	 */
	public class Revision2 extends OPMessageRevision
	{
		private String _supplierCode;

		protected Revision2()
		{
			super(2);
			setActive(false);
			// _revision1 is already set here, because field initialisers ran before the
			// constructor body that creates this block.
			setPreviousRevision(_revision1);
		}

		public String getSupplierCode()
		{
			return _supplierCode;
		}

		public void setSupplierCode(String supplierCode)
		{
			this._supplierCode = supplierCode;
		}

		@Override
		protected void dataFromWireFormat(OPMessageStringReader reader)
		{
			reader.skip(2);
			_supplierCode = reader.readString(3);
		}

		@Override
		protected void dataToWireFormat(OPMessageStringBuilder messageBuilder)
		{
			messageBuilder.skip(2);
			messageBuilder.writeString(_supplierCode, 3);
		}

	}

	public Revision2 getRevision2()
	{
		return _revision2;
	}

	/**
	 * Revision 3 block: three version strings of 19 characters, each after a two-character gap, 63
	 * characters (3 × 21).
	 */
	public class Revision3 extends OPMessageRevision
	{
		private String _openProtocolVersion;
		private String _controllerSoftwareVersion;
		private String _toolSoftwareVersion;

		protected Revision3()
		{
			super(3);
			setActive(false);
			setPreviousRevision(_revision2);
		}

		public String getOpenProtocolVersion()
		{
			return _openProtocolVersion;
		}

		public void setOpenProtocolVersion(String openProtocolVersion)
		{
			this._openProtocolVersion = openProtocolVersion;
		}

		public String getControllerSoftwareVersion()
		{
			return _controllerSoftwareVersion;
		}

		public void setControllerSoftwareVersion(String softwareVersion)
		{
			this._controllerSoftwareVersion = softwareVersion;
		}

		public String getToolSoftwareVersion()
		{
			return _toolSoftwareVersion;
		}

		public void setToolSoftwareVersion(String toolSoftwareVersion)
		{
			this._toolSoftwareVersion = toolSoftwareVersion;
		}

		@Override
		protected void dataFromWireFormat(OPMessageStringReader reader)
		{
			reader.skip(2);
			_openProtocolVersion = reader.readString(19);
			reader.skip(2);
			_controllerSoftwareVersion = reader.readString(19);
			reader.skip(2);
			_toolSoftwareVersion = reader.readString(19);
		}

		@Override
		protected void dataToWireFormat(OPMessageStringBuilder messageBuilder)
		{
			messageBuilder.skip(2);
			messageBuilder.writeString(_openProtocolVersion, 19);
			messageBuilder.skip(2);
			messageBuilder.writeString(_controllerSoftwareVersion, 19);
			messageBuilder.skip(2);
			messageBuilder.writeString(_toolSoftwareVersion, 19);
		}

	}

	public Revision3 getRevision3()
	{
		return _revision3;
	}

	/**
	 * Revision 4 block: a 24-character type string and a 10-character serial number, each after a
	 * two-character gap, 38 characters.
	 */
	public class Revision4 extends OPMessageRevision
	{
		private String _rbuType;
		private String _controllerSerialNumber;

		protected Revision4()
		{
			super(4);
			setActive(false);
			setPreviousRevision(_revision3);
		}

		public String getRbuType()
		{
			return _rbuType;
		}

		public void setRbuType(String rbuType)
		{
			this._rbuType = rbuType;
		}

		public String getControllerSerialNumber()
		{
			return _controllerSerialNumber;
		}

		public void setControllerSerialNumber(String controllerSerialNumber)
		{
			this._controllerSerialNumber = controllerSerialNumber;
		}

		@Override
		protected void dataFromWireFormat(OPMessageStringReader reader)
		{
			reader.skip(2);
			_rbuType = reader.readString(24);
			reader.skip(2);
			_controllerSerialNumber = reader.readString(10);
		}

		@Override
		protected void dataToWireFormat(OPMessageStringBuilder messageBuilder)
		{
			messageBuilder.skip(2);
			messageBuilder.writeString(_rbuType, 24);
			messageBuilder.skip(2);
			messageBuilder.writeString(_controllerSerialNumber, 10);
		}

	}

	public Revision4 getRevision4()
	{
		return _revision4;
	}

	/**
	 * Revision 5 block: system type and subtype kept as numbers and carried as 3-digit fields, 10
	 * characters including the two gaps.
	 */
	public class Revision5 extends OPMessageRevision
	{

		private int _systemType;

		private int _systemSubtype;

		protected Revision5()
		{
			super(5);
			setActive(false);
			setPreviousRevision(_revision4);
		}

		/**
		 * Returns a fixed label rather than the stored number. Codes 0 to 3 have their own text,
		 * and any other code, such as 4 or -1, gives Unknown. The setter takes the raw number, so
		 * get and set are not inverses.
		 */
		public String getSystemType()
		{
			switch (_systemType)
			{
				case (0):
					return "System type not set";
				case (1):
					return "Power Focus 4000";
				case (2):
					return "Power MACS 4000";
				case (3):
					return "Power Focus 6000";
				default:
					return "Unknown";
			}
		}

		public void setSystemType(int SystemType)
		{
			this._systemType = SystemType;
		}

		/**
		 * Same scheme as getSystemType with codes 0 to 2; a subtype of 7 yields Unknown.
		 */
		public String getSystemSubtype()
		{
			switch (_systemSubtype)
			{
				case (0):
					return "no subtype exists";
				case (1):
					return "a normal tightening system";
				case (2):
					return "a system running presses instead of spindles";
				default:
					return "Unknown";
			}
		}

		public void setSystemSubtype(int SystemSubtype)
		{
			this._systemSubtype = SystemSubtype;
		}

		@Override
		protected void dataFromWireFormat(OPMessageStringReader reader)
		{
			reader.skip(2);
			// Stores the raw code; mapping to a label happens only in the getters.
			_systemType = reader.readInt(3);
			reader.skip(2);
			_systemSubtype = reader.readInt(3);
		}

		@Override
		protected void dataToWireFormat(OPMessageStringBuilder messageBuilder)
		{
			messageBuilder.skip(2);
			messageBuilder.writeInt(_systemType, 3);
			messageBuilder.skip(2);
			messageBuilder.writeInt(_systemSubtype, 3);
		}
	}

	public Revision5 getRevision5()
	{
		return _revision5;
	}

	/**
	 * Revision 6 block: two flags, a 10-digit station cell ID, a 25-character name and a
	 * 1-character client ID, each after a two-character gap.
	 */
	public class Revision6 extends OPMessageRevision
	{
		private boolean _sequenceNumberSupport;
		private boolean _linkingHandlingSupport;
		/**
		 * Held as a long because 10 digits reach 9999999999, past the int maximum of 2147483647.
		 */
		private long _stationCellId;
		private String _StationCellName;
		private String _clientId;

		protected Revision6()
		{
			super(6);
			setActive(false);
			setPreviousRevision(_revision5);
		}

		public boolean getSequenceNumberSupport()
		{
			return _sequenceNumberSupport;
		}

		public void setSequenceNumberSupport(boolean SequenceNumberSupport)
		{
			this._sequenceNumberSupport = SequenceNumberSupport;
		}

		public boolean getLinkingHandlingSupport()
		{
			return _linkingHandlingSupport;
		}

		public void setLinkingHandlingSupport(boolean LinkingHandlingSupport)
		{
			this._linkingHandlingSupport = LinkingHandlingSupport;
		}

		public long getStationCellId()
		{
			return _stationCellId;
		}

		public void setStationCellId(long StationCellId)
		{
			this._stationCellId = StationCellId;
		}

		public String getStationCellName()
		{
			return _StationCellName;
		}

		public void setStationCellName(String StationCellname)
		{
			this._StationCellName = StationCellname;
		}

		public String getClientId()
		{
			return _clientId;
		}

		public void setClientId(String ClientId)
		{
			this._clientId = ClientId;
		}

		@Override
		protected void dataFromWireFormat(OPMessageStringReader reader)
		{
			reader.skip(2);
			// Each flag takes whatever width readBoolean consumes, so this block's length depends
			// on that method.
			_sequenceNumberSupport = reader.readBoolean();
			reader.skip(2);
			_linkingHandlingSupport = reader.readBoolean();
			reader.skip(2);
			_stationCellId = reader.readLong(10);
			reader.skip(2);
			_StationCellName = reader.readString(25);
			reader.skip(2);
			_clientId = reader.readString(1);
		}

		@Override
		protected void dataToWireFormat(OPMessageStringBuilder messageBuilder)
		{
			messageBuilder.skip(2);
			messageBuilder.writeBoolean(_sequenceNumberSupport);
			messageBuilder.skip(2);
			messageBuilder.writeBoolean(_linkingHandlingSupport);
			messageBuilder.skip(2);
			messageBuilder.writeLong(_stationCellId, 10);
			messageBuilder.skip(2);
			messageBuilder.writeString(_StationCellName, 25);
			messageBuilder.skip(2);
			messageBuilder.writeString(_clientId, 1);
		}

	}

	public Revision6 getRevision6()
	{
		return _revision6;
	}

}
