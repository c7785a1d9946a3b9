/*
 * Holds the body of a command-accepted message: the 4-digit number of the MID that was accepted,
 * read and written as that single field.
 */
package de.melletor.services.openprotocol.message;

public class Mid0005CommandAccepted extends OPMessage
{
	private int _midAccepted;

	/**
	 * public ctr
	 * @param midAccecpted the accepted MId
	 */
	public Mid0005CommandAccepted(int midAccecpted)
	{
		this(new OPHeader(5, 1, false, 0, 0, 0, 1, 0));
		// Set after this(...) because the delegating call must come first; the header it builds is
		// MID 5, revision 1.
		_midAccepted = midAccecpted;
	}
	
	/**
	 * protected ctr
	 * 
	 * @param header the message header
	 */
	protected Mid0005CommandAccepted(OPHeader header)
	{
		super(header);
	}

	public int getMidAccepted()
	{
		return _midAccepted;
	}

	public void setMidAccepted(int midAccepted)
	{
		_midAccepted = midAccepted;
	}

	/* (non-Javadoc)
	 * @see de.melletor.services.openprotocol.message.OPMessage#dataFromWireFormat(java.lang.String)
	 */
	@Override
	protected void dataFromWireFormat(String data)
	{
		final OPMessageStringReader rawReader = new OPMessageStringReader(data);

		// The whole body is one 4-digit field; any characters after the first four are not read
		// here.
		_midAccepted = rawReader.readInt(4);
	}

	/* (non-Javadoc)
	 * @see de.melletor.services.openprotocol.message.OPMessage#dataToWireFormat()
	 */
	@Override
	protected String dataToWireFormat()
	{
		final OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();

		messageBuilder.writeInt(_midAccepted, 4);

		return messageBuilder.toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "Mid0005CommandAccepted [" + getHeader() + ", midAccepted=" + _midAccepted + "]";
	}

}
