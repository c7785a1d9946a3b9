/*
 * Carries the body of message 2 as flat fields and converts it to and from the wire string by
 * hand, guided by the revision number in the header. Both conversion methods test that revision
 * against the REV_ constants in ascending order, so each higher revision appends its block after
 * all lower ones. Writing emits each two-digit parameter number explicitly before its value.
 * Reading consumes those numbers and discards them, relying only on matching field order and
 * widths.
 */
package de.melletor.services.openprotocol.message;

@Deprecated
public class Mid0002ComStartAck extends OPMessage
{
	/**
	 * Thresholds compared with the header revision. A block is included when the revision is at
	 * least its constant, so revisions above 6 get all six blocks and revisions below 1 get none.
	 */
	public static final int REV_001	= 1;
	public static final int REV_002	= 2;
	public static final int REV_003	= 3;
	public static final int REV_004	= 4;
	public static final int REV_005	= 5;
	public static final int REV_006	= 6;

	private int _cell;
	private int _channel;
	private String _controllerName;
	private String _supplierCode;
	private String _openProtocolVersion;
	private String _controllerSoftwareVersion;
	private String _toolSoftwareVersion;
	private String _rbuType;
	private String _controllerSerialNumber;
	/**
	 * Held as text and written and read as a raw 3-character string, with no conversion to a
	 * number.
	 */
	private String _systemType;
	private String _systemSubtype;
	private boolean _sequenceNumberSupport;
	private boolean _linkingHandlingSupport;
	private String _stationCellId;
	private String _stationCellName;
	private String _clientId;
	
	/**
	 * protected ctr
	 * 
	 * @param header the message header
	 */
	protected Mid0002ComStartAck(OPHeader header)
	{
		// Only the header is set here; the fields keep their defaults until dataFromWireFormat or
		// the setters fill them.
		super(header);
	}
	
	/**
	 * @return the rbuType
	 */
	public String getRbuType()
	{
		return _rbuType;
	}

	/**
	 * @param rbuType the rbuType to set
	 */
	public void setRbuType(String rbuType)
	{
		_rbuType = rbuType;
	}

	/**
	 * @return the controllerSerialNumber
	 */
	public String getControllerSerialNumber()
	{
		return _controllerSerialNumber;
	}

	/**
	 * @param controllerSerialNumber the controllerSerialNumber to set
	 */
	public void setControllerSerialNumber(String controllerSerialNumber)
	{
		_controllerSerialNumber = controllerSerialNumber;
	}

	/**
	 * @return the systemType
	 */
	public String getSystemType()
	{
		return _systemType;
	}

	/**
	 * @param systemType the systemType to set
	 */
	public void setSystemType(String systemType)
	{
		_systemType = systemType;
	}

	/**
	 * @return the systemSubtype
	 */
	public String getSystemSubtype()
	{
		return _systemSubtype;
	}

	/**
	 * @param systemSubtype the systemSubtype to set
	 */
	public void setSystemSubtype(String systemSubtype)
	{
		_systemSubtype = systemSubtype;
	}

	/**
	 * @return the sequenceNumberSupport
	 */
	public boolean isSequenceNumberSupport()
	{
		return _sequenceNumberSupport;
	}

	/**
	 * @param sequenceNumberSupport the sequenceNumberSupport to set
	 */
	public void setSequenceNumberSupport(boolean sequenceNumberSupport)
	{
		_sequenceNumberSupport = sequenceNumberSupport;
	}

	/**
	 * @return the linkingHandlingSupport
	 */
	public boolean isLinkingHandlingSupport()
	{
		return _linkingHandlingSupport;
	}

	/**
	 * @param linkingHandlingSupport the linkingHandlingSupport to set
	 */
	public void setLinkingHandlingSupport(boolean linkingHandlingSupport)
	{
		_linkingHandlingSupport = linkingHandlingSupport;
	}

	/**
	 * @return the stationCellId
	 */
	public String getStationCellId()
	{
		return _stationCellId;
	}

	/**
	 * @param stationCellId the stationCellId to set
	 */
	public void setStationCellId(String stationCellId)
	{
		_stationCellId = stationCellId;
	}

	/**
	 * @return the stationCellName
	 */
	public String getStationCellName()
	{
		return _stationCellName;
	}

	/**
	 * @param stationCellName the stationCellName to set
	 */
	public void setStationCellName(String stationCellName)
	{
		_stationCellName = stationCellName;
	}

	/**
	 * @return the clientId
	 */
	public String getClientId()
	{
		return _clientId;
	}

	/**
	 * @param clientId the clientId to set
	 */
	public void setClientId(String clientId)
	{
		_clientId = clientId;
	}

	/**
	 * @return cell
	 */
	public int getCell()
	{
		return _cell;
	}

	/**
	 * @param cell cell to set
	 */
	public void setCell(int cell)
	{
		_cell = cell;
	}

	/**
	 * @return channel
	 */
	public int getChannel()
	{
		return _channel;
	}

	/**
	 * @param channel channel to set
	 */
	public void setChannel(int channel)
	{
		_channel = channel;
	}

	/**
	 * @return controllerName
	 */
	public String getControllerName()
	{
		return _controllerName;
	}

	/**
	 * @param controllerName controllerName to set
	 */
	public void setControllerName(String controllerName)
	{
		_controllerName = controllerName;
	}

	/**
	 * @return supplierCode
	 */
	public String getSupplierCode()
	{
		return _supplierCode;
	}

	/**
	 * @param supplierCode supplierCode to set
	 */
	public void setSupplierCode(String supplierCode)
	{
		_supplierCode = supplierCode;
	}

	/**
	 * @return openProtocolVersion
	 */
	public String getOpenProtocolVersion()
	{
		return _openProtocolVersion;
	}

	/**
	 * @param openProtocolVersion openProtocolVersion to set
	 */
	public void setOpenProtocolVersion(String openProtocolVersion)
	{
		_openProtocolVersion = openProtocolVersion;
	}

	/**
	 * @return controllerSoftwareVersion
	 */
	public String getControllerSoftwareVersion()
	{
		return _controllerSoftwareVersion;
	}

	/**
	 * @param controllerSoftwareVersion controllerSoftwareVersion to set
	 */
	public void setControllerSoftwareVersion(String controllerSoftwareVersion)
	{
		_controllerSoftwareVersion = controllerSoftwareVersion;
	}

	/**
	 * @return toolSoftwareVersion
	 */
	public String getToolSoftwareVersion()
	{
		return _toolSoftwareVersion;
	}

	/**
	 * @param toolSoftwareVersion toolSoftwareVersion to set
	 */
	public void setToolSoftwareVersion(String toolSoftwareVersion)
	{
		_toolSoftwareVersion = toolSoftwareVersion;
	}

	/* (non-Javadoc)
	 * @see de.melletor.services.openprotocol.message.OPMessage#dataToWireFormat()
	 */
	@Override
	protected String dataToWireFormat()
	{
		// A new builder is used on each call, so nothing from an earlier conversion carries over.
		final OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();
		
		// The revision comes from the header, not from which fields are set. A revision-2 header
		// writes only blocks 1 and 2 even if later fields hold values. For revision 3 the body is
		// 37 + 5 + 63 = 105 characters.
		final int rev = getHeader().getRev(); 
		
		// rev.1 parameter
		if (rev >= REV_001)
		{
			// Parameter numbers are written as literal two-character strings, so the sequence 01
			// to 13 must stay in step with the discarded pairs on the reading side.
			messageBuilder.writeString("01", 2);
			messageBuilder.writeInt(_cell, 4);
			messageBuilder.writeString("02", 2);
			messageBuilder.writeInt(_channel, 2);
			messageBuilder.writeString("03", 2);
			messageBuilder.writeString(_controllerName, 25);
		}
		
		// rev.2 parameter
		if (rev >= REV_002)
		{
			messageBuilder.writeString("04", 2);
			messageBuilder.writeString(_supplierCode, 3);
		}
		
		// rev.3 parameter
		if (rev >= REV_003)
		{
			messageBuilder.writeString("05", 2);
			messageBuilder.writeString(_openProtocolVersion, 19);
			messageBuilder.writeString("06", 2);
			messageBuilder.writeString(_controllerSoftwareVersion, 19);
			messageBuilder.writeString("07", 2);
			messageBuilder.writeString(_toolSoftwareVersion, 19);
		}
		
		// rev.4 parameter
		if (rev >= REV_004)
		{
			messageBuilder.writeString("08", 2);
			messageBuilder.writeString(_rbuType, 24);
			messageBuilder.writeString("09", 2);
			messageBuilder.writeString(_controllerSerialNumber, 10);
		}
		
		// rev.5 parameter
		if (rev >= REV_005)
		{
			messageBuilder.writeString("10", 2);
			messageBuilder.writeString(_systemType, 3);
			messageBuilder.writeString("11", 2);
			messageBuilder.writeString(_systemSubtype, 3);
		}
		
		// rev.6 parameter
		if (rev >= REV_006)
		{
			// The flag width is whatever writeBoolean emits, so the length of the revision 6 block
			// depends on that method.
			messageBuilder.writeString("12", 2);
			messageBuilder.writeBoolean(_sequenceNumberSupport);
			messageBuilder.writeString("13", 2);
			messageBuilder.writeBoolean(_linkingHandlingSupport);
		}

		return messageBuilder.toString();
	}

	/* (non-Javadoc)
	 * @see de.melletor.services.openprotocol.message.OPMessage#dataFromWireFormat(java.lang.String)
	 */
	@Override
	protected void dataFromWireFormat(String data)
	{
		// Reads by position from the start of the body; any mismatch in order or width with
		// dataToWireFormat shifts every later field.
		final OPMessageStringReader rawReader = new OPMessageStringReader(data);
		final int rev = getHeader().getRev();
		
		// rev.1 parameter
		if (rev >= REV_001)
		{
			// Consumes the two-digit parameter number and drops the result. The value is not
			// compared with the expected 01, so a body with other numbers in these places is still
			// read by position.
			rawReader.readInt(2);
			_cell = rawReader.readInt(4);
			rawReader.readInt(2);
			_channel = rawReader.readInt(2);
			rawReader.readInt(2);
			_controllerName = rawReader.readString(25);
		}

		// rev.2 parameter
		if (rev >= REV_002)
		{
			// Each block continues where the previous one stopped, since a single reader is shared
			// across all of them.
			rawReader.readInt(2);
			_supplierCode = rawReader.readString(3);
		}
		
		// rev.3 parameter
		if (rev >= REV_003)
		{
			rawReader.readInt(2);
			_openProtocolVersion = rawReader.readString(19);
			rawReader.readInt(2);
			_controllerSoftwareVersion = rawReader.readString(19);
			rawReader.readInt(2);
			_toolSoftwareVersion = rawReader.readString(19);
		}
		
		// rev.4 parameter
		if (rev >= REV_004)
		{
			rawReader.readInt(2);
			_rbuType = rawReader.readString(24);
			rawReader.readInt(2);
			_controllerSerialNumber = rawReader.readString(10);
		}
		
		// rev.5 parameter
		if (rev >= REV_005)
		{
			rawReader.readInt(2);
			// Kept as the raw 3 characters, whereas
			// Mid0002ApplicationCommunicationStartAcknowledgeDto reads the same field with
			// readInt(3).
			_systemType = rawReader.readString(3);
			rawReader.readInt(2);
			_systemSubtype = rawReader.readString(3);
		}
		
		// rev.6 parameter
		if (rev >= REV_006)
		{
			rawReader.readInt(2);
			_sequenceNumberSupport = rawReader.readBoolean();
			rawReader.readInt(2);
			_linkingHandlingSupport = rawReader.readBoolean();
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Lists every field whatever the header revision, so fields beyond that revision appear
		// with their defaults or null.
		return "Mid0002ComStartAck " + getHeader() + " [_cell=" + _cell + ", _channel=" + _channel + ", _controllerName=" + _controllerName + ", _supplierCode="
		        + _supplierCode + ", _openProtocolVersion=" + _openProtocolVersion + ", _controllerSoftwareVersion=" + _controllerSoftwareVersion
		        + ", _toolSoftwareVersion=" + _toolSoftwareVersion + ", _rbuType=" + _rbuType + ", _controllerSerialNumber=" + _controllerSerialNumber
		        + ", _systemType=" + _systemType + ", _systemSubtype=" + _systemSubtype + ", _sequenceNumberSupport=" + _sequenceNumberSupport + ", _linkingHandlingSupport="
		        + _linkingHandlingSupport + ", _stationCellId=" + _stationCellId + ", _stationCellName=" + _stationCellName + ", _clientId=" + _clientId + "]";
	}

}
